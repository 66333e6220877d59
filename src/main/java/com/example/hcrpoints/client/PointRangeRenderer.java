/*
 * Draws the bounding box of each synced capture point as a wireframe in the world. It runs only at
 * the AFTER_TRANSLUCENT_BLOCKS stage, and only while both a level and a player exist.
 * drawThickLine turns each box's twelve edges into translucent yellow strips and feeds them to one
 * vertex consumer. The buffer source is flushed once, after all points. renderBoundingBox applies
 * the negated camera position to the pose stack between a matching pair of calls, so the stack is
 * left as it was found.
 */
package com.example.hcrpoints.client;

import com.example.hcrpoints.model.CapturePoint;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "hcrpoints", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PointRangeRenderer {

    @SubscribeEvent
    public static void onRenderWorldLast(RenderLevelStageEvent event) {
        // 只在半透明方块渲染之后渲染
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // Both the level and the local player must be present, so nothing is drawn outside a
        // world.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }

        // 获取所有据点
        Collection<CapturePoint> points = ClientCapturePointManager.getAllPoints();

        if (points.isEmpty()) {
            return;
        }

        // 渲染据点范围
        PoseStack poseStack = event.getPoseStack();
        // Every box is written into this one buffer source, and the flush after the loop submits
        // them all together.
        MultiBufferSource.BufferSource bufferSource = Minecraft.m_91087_().m_91269_().m_110104_();

        for (CapturePoint point : points) {
            // The box is used as stored, and the sync handler rebuilds it after each parse.
            AABB boundingBox = point.getBoundingBox();
            renderBoundingBox(poseStack, bufferSource, boundingBox);
        }

        // 确保所有渲染命令都被提交
        bufferSource.m_109911_();
    }

    private static void renderBoundingBox(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, AABB boundingBox) {
        // 获取相机位置
        Vec3 cameraPos = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

        // 设置模型视图矩阵
        poseStack.m_85836_();
        // Negating all three camera components moves world positions into camera-relative space
        // for the vertices that follow.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // 获取顶点消费者
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110504_());

        // 设置线颜色（黄色）
        float red = 1.0f;
        float green = 1.0f;
        float blue = 0.0f;

        // 设置透明度
        float alpha = 0.7f;

        // 设置渲染属性
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 线宽
        float lineWidth = 0.05f;

        // 渲染包围盒的12条边
        // 底部4条边
        drawThickLine(consumer, poseStack,
                boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82290_,
                boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82290_,
                red, green, blue, alpha, lineWidth);
        // Each edge starts where the previous one ended, so the four calls trace a closed loop
        // through the corners at height f_82289_.
        drawThickLine(consumer, poseStack,
                boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82290_,
                boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82293_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82293_,
                boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82293_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82293_,
                boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82290_,
                red, green, blue, alpha, lineWidth);

        // 顶部4条边
        drawThickLine(consumer, poseStack,
                boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82290_,
                boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82290_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82290_,
                boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_,
                boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82293_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82293_,
                boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82290_,
                red, green, blue, alpha, lineWidth);

        // 连接底部和顶部的4条边
        drawThickLine(consumer, poseStack,
                boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82290_,
                boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82290_,
                red, green, blue, alpha, lineWidth);
        // The connecting edges keep the other two coordinates fixed and swap f_82289_ for
        // f_82292_, joining each lower corner to the one above it.
        drawThickLine(consumer, poseStack,
                boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82290_,
                boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82290_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82293_,
                boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_,
                red, green, blue, alpha, lineWidth);
        drawThickLine(consumer, poseStack,
                boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82293_,
                boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82293_,
                red, green, blue, alpha, lineWidth);

        // 重置GL状态
        RenderSystem.disableBlend();

        // 恢复模型视图矩阵
        poseStack.m_85849_();
    }

    /**
     * Emits eight vertices per edge: two pairs shifted sideways across the segment and one pair
     * shifted up and down along Y. Each vertex carries the unit direction as its normal. For an
     * edge from (0,0,0) to (4,0,0) with thickness 0.05, the direction is (1,0,0) and the sideways
     * offset is (0,0,0.05). The vertices therefore sit at z ±0.05 and at y ±0.05 around each end.
     * A zero-length edge returns without emitting anything.
     */
    private static void drawThickLine(VertexConsumer consumer, PoseStack poseStack,
                                      double x1, double y1, double z1,
                                      double x2, double y2, double z2,
                                      float red, float green, float blue, float alpha,
                                      float thickness) {
        // 计算线的方向向量
        double dx = x2 - x1;
        double dy = y2 - y1;
        double dz = z2 - z1;

        // 计算线的长度
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // Guards the divisions below: a box with zero extent along an axis produces edges of zero
        // length.
        if (length == 0) return;

        // 标准化方向向量
        dx /= length;
        dy /= length;
        dz /= length;

        // 计算垂直于线的偏移向量
        double offsetX;
        double offsetY;
        double offsetZ;

        // An edge counts as near-vertical when both horizontal components are under 0.1. For an
        // exactly vertical edge, the cross product with (0,1,0) is the zero vector, so a fixed X
        // offset is used instead.
        if (Math.abs(dx) < 0.1 && Math.abs(dz) < 0.1) {
            // 如果线是垂直的，使用X轴作为偏移方向
            offsetX = 1.0;
            offsetY = 0.0;
            offsetZ = 0.0;
        } else {
            // 计算垂直向量: cross(direction, up)
            // direction = (dx, dy, dz), up = (0, 1, 0)
            // cross = (dy * 0 - dz * 1, dz * 0 - dx * 0, dx * 1 - dy * 0)
            //       = (-dz, 0, dx)
            offsetX = -dz;
            offsetY = 0.0;
            offsetZ = dx;
        }

        // 标准化偏移向量并应用厚度
        double offsetLength = Math.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ);

        // In the non-vertical branch, (-dz, 0, dx) has length sqrt(dx² + dz²), which is below 1
        // for any edge with a vertical component. It is rescaled to unit length before the
        // thickness is applied. The fixed (1,0,0) offset keeps its length of 1 through this step.
        if (offsetLength > 0) {
            offsetX /= offsetLength;
            offsetY /= offsetLength;
            offsetZ /= offsetLength;

            // 应用厚度
            offsetX *= thickness;
            offsetY *= thickness;
            offsetZ *= thickness;
        }

        // 线的起点和终点沿偏移向量两侧的顶点
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x1 + offsetX), (float)(y1 + offsetY), (float)(z1 + offsetZ))
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x2 + offsetX), (float)(y2 + offsetY), (float)(z2 + offsetZ))
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
        // This pair mirrors the first across the segment, so the four vertices span twice the
        // offset.
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x1 - offsetX), (float)(y1 - offsetY), (float)(z1 - offsetZ))
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x2 - offsetX), (float)(y2 - offsetY), (float)(z2 - offsetZ))
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();

        // 再沿Y轴上下偏移添加一组顶点
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)x1, (float)(y1 + thickness), (float)z1)
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
        // The Y shifts do not depend on the direction, so on a vertical edge they move the
        // endpoints along the edge itself.
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)x2, (float)(y2 + thickness), (float)z2)
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)x1, (float)(y1 - thickness), (float)z1)
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float)x2, (float)(y2 - thickness), (float)z2)
                .m_85950_(red, green, blue, alpha)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float)dx, (float)dy, (float)dz).m_5752_();
    }
}
