/*
 * Draws the capture-point HUD on each overlay render, reading points from
 * ClientCapturePointManager and the score from ClientPlayerScoreManager. Nothing at all is drawn
 * when there are no points. Otherwise it draws, in order: a centred progress line when the player
 * stands in a contested point, the custom note, and a centred row of coloured squares. The bottom
 * edge of that row sets where the score goes. Last comes a top-right panel with a name, a status
 * and a progress bar for each point.
 */
package com.example.hcrpoints.client;

import com.example.hcrpoints.data.CustomNoteManager;
import com.example.hcrpoints.model.CapturePoint;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class HUDRenderer implements IGuiOverlay {
    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        // 获取所有据点
        Collection<CapturePoint> points = ClientCapturePointManager.getAllPoints();
        // Returning here also hides the custom note and the score, because both are drawn further
        // down.
        if (points.isEmpty()) {
            return;
        }
        
        // 获取玩家位置
        Minecraft mc = Minecraft.m_91087_();
        // Without a player there is no position to test, but the rest of the HUD is still drawn.
        if (mc.f_91074_ != null) {
            // 检测玩家是否在据点内且据点处于争夺中状态
            BlockPos playerPos = mc.f_91074_.m_20183_();
            CapturePoint currentPoint = null;
            // The first point whose isInside accepts the position wins, and any later overlapping
            // point is ignored.
            for (CapturePoint point : points) {
                if (point.isInside(playerPos)) {
                    currentPoint = point;
                    break;
                }
            }
            
            // 如果找到当前所在据点并处于争夺中状态，在屏幕上方中间显示提示
            if (currentPoint != null && currentPoint.getState() == CapturePoint.CaptureState.CONTESTED) {
                Font font = mc.f_91062_;
                String hudText = currentPoint.getName() + ":【据点争夺进度：" + currentPoint.getCaptureProgress() + "%】";
                int textWidth = font.m_92895_(hudText);
                // Centres the text horizontally: on a 320-wide screen, a 100-wide string starts at
                // x 110.
                int x = (screenWidth - textWidth) / 2;
                int y = 10;
                guiGraphics.m_280488_(font, hudText, x, y, 0xFFFFFF);
            }
        }
        
        // 渲染自定义提示
        renderCustomNote(guiGraphics, screenWidth, screenHeight);
        
        // 渲染屏幕顶端中间的HUD
        int hudBottomY = renderTopCenterHUD(guiGraphics, points, screenWidth, screenHeight);
        
        // 渲染玩家分数（在HUD下方）
        renderPlayerScore(guiGraphics, screenWidth, hudBottomY);
        
        // 将Collection转换为数组
        CapturePoint[] pointArray = points.toArray(new CapturePoint[0]);
        
        // 收集每个据点的名称、状态和进度
        String[] pointNames = new String[pointArray.length];
        String[] pointStatus = new String[pointArray.length];
        int[] pointProgress = new int[pointArray.length];
        
        // All three arrays are filled from the same index, so i names one point in every array in
        // the drawing loop below.
        for (int i = 0; i < pointArray.length; i++) {
            CapturePoint point = pointArray[i];
            pointNames[i] = point.getName();
            pointStatus[i] = point.getState().toString();
            pointProgress[i] = point.getCaptureProgress();
        }
        
        // 设置HUD位置（屏幕右上角）
        int hudWidth = 200;
        // A 20-pixel header plus 20 pixels per point, so 3 points give a panel 80 tall.
        int hudHeight = 20 + pointNames.length * 20;
        // Leaves a 10-pixel right margin: at screen width 320 the panel spans x 110 to 310.
        int hudX = screenWidth - hudWidth - 10;
        int hudY = 10;
        
        // 绘制HUD背景
        guiGraphics.m_280509_(hudX, hudY, hudX + hudWidth, hudY + hudHeight, 0x80000000);
        
        // 绘制标题
        Font font = Minecraft.m_91087_().f_91062_;
        guiGraphics.m_280488_(font, "据点信息", hudX + 10, hudY + 5, 0xFFFFFF);
        
        // 绘制据点信息
        for (int i = 0; i < pointNames.length; i++) {
            // Rows start 25 below the panel top and are 20 apart, so with hudY 10 the first row is
            // at y 35 and the third at y 75.
            int y = hudY + 25 + i * 20;
            
            // 绘制据点名称
            guiGraphics.m_280488_(font, pointNames[i], hudX + 10, y, 0xFFFFFF);
            
            // 绘制占领状态
            String statusText = "";
            CapturePoint point = pointArray[i];
            // A captured point with an owner shows the owner's name in place of a status word. A
            // captured point whose owner is null falls back to the mapped text.
            if (point.getState() == CapturePoint.CaptureState.CAPTURED && point.getOwner() != null) {
                statusText = point.getOwner();
            } else {
                statusText = getPointStatusText(pointStatus[i], pointProgress[i]);
            }
            guiGraphics.m_280488_(font, statusText, hudX + 30, y, 0xFFFFFF);
            
            // 绘制进度条
            guiGraphics.m_280509_(hudX + 120, y, hudX + 190, y + 10, 0xFF555555);
            // Scales 0 to 100 percent onto the 70-pixel track from hudX+120 to hudX+190, so 50
            // gives 35 pixels.
            int progressWidth = (int)(pointProgress[i] / 100.0 * 70);
            guiGraphics.m_280509_(hudX + 120, y, hudX + 120 + progressWidth, y + 10, 0xFFFFFF55);
        }
    }
    
    /**
     * 渲染自定义提示
     */
    private void renderCustomNote(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // 检查是否有自定义提示
        if (CustomNoteManager.hasCustomNote()) {
            String note = CustomNoteManager.getCustomNote();
            Font font = Minecraft.m_91087_().f_91062_;
            int textWidth = font.m_92895_(note);
            int x = (screenWidth - textWidth) / 2;
            int y = 30;
            guiGraphics.m_280488_(font, note, x, y, 0xFFFFFF);
        }
    }
    
    /**
     * 渲染屏幕顶端中间的HUD
     */
    private int renderTopCenterHUD(GuiGraphics guiGraphics, Collection<CapturePoint> points, int screenWidth, int screenHeight) {
        int squareSize = 30;
        int spacing = 10;
        // n squares with n-1 gaps: 4 points give 4*30 + 3*10 = 150, and the row starts at
        // (screenWidth - 150) / 2.
        int totalWidth = points.size() * squareSize + (points.size() - 1) * spacing;
        int startX = (screenWidth - totalWidth) / 2;
        int y = 50;
        
        int i = 0;
        Font font = Minecraft.m_91087_().f_91062_;
        for (CapturePoint point : points) {
            int x = startX + i * (squareSize + spacing);
            
            // 获取颜色
            int color = getPointColor(point.getState());
            // The border uses the fill colour at 80% channel brightness.
            int borderColor = getDarkerColor(color);
            
            // 绘制方块
            guiGraphics.m_280509_(x, y, x + squareSize, y + squareSize, color);
            
            // 绘制边框
            guiGraphics.m_280509_(x, y, x + squareSize, y + 1, borderColor); // 上
            guiGraphics.m_280509_(x, y + squareSize - 1, x + squareSize, y + squareSize, borderColor); // 下
            guiGraphics.m_280509_(x, y, x + 1, y + squareSize, borderColor); // 左
            guiGraphics.m_280509_(x + squareSize - 1, y, x + squareSize, y + squareSize, borderColor); // 右
            
            // 绘制名称
            String name = point.getName();
            // Labels are cut to their first three characters.
            if (name.length() > 3) {
                name = name.substring(0, 3);
            }
            int textWidth = font.m_92895_(name);
            int textX = x + (squareSize - textWidth) / 2;
            // Vertical placement assumes text 8 pixels tall: (30 - 8) / 2 puts it 11 below the top
            // of the square.
            int textY = y + (squareSize - 8) / 2;
            guiGraphics.m_280488_(font, name, textX, textY, 0xFFFFFF);
            
            i++;
        }
        
        // The row's bottom is 50 + 30 = 80, and renderPlayerScore adds 10, so the score is drawn
        // at y 90.
        return y + squareSize; // 返回HUD底部位置
    }
    
    /**
     * 渲染玩家分数
     */
    private void renderPlayerScore(GuiGraphics guiGraphics, int screenWidth, int startY) {
        // 获取玩家分数
        int playerScore = ClientPlayerScoreManager.getPlayerScore();
        
        // 绘制分数
        String scoreText = "积分: " + playerScore;
        Font font = Minecraft.m_91087_().f_91062_;
        int textWidth = font.m_92895_(scoreText);
        int x = (screenWidth - textWidth) / 2;
        int y = startY + 10;
        guiGraphics.m_280488_(font, scoreText, x, y, 0xFFFFFF);
    }
    
    /**
     * 根据据点状态获取颜色
     */
    private int getPointColor(CapturePoint.CaptureState state) {
        // Any state other than these three gets the default colour.
        switch (state) {
            case NEUTRAL:
                return 0xFF808080; // 灰色
            case CAPTURED:
                return 0xFFFFD700; // 黄色
            case CONTESTED:
                return 0xFFFF4500; // 橙红色
            default:
                return 0xFF1E90FF; // 蓝色
        }
    }
    
    /**
     * 获取更深的颜色（用于边框）
     */
    private int getDarkerColor(int color) {
        // Splits out three 8-bit channels by shifting, and keeps the top byte as-is for the
        // result.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        
        // 降低亮度到原来的80%
        r = Math.max(0, (int)(r * 0.8));
        g = Math.max(0, (int)(g * 0.8));
        b = Math.max(0, (int)(b * 0.8));
        
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
    
    /**
     * 获取据点状态文本
     */
    private static String getPointStatusText(String status, int progress) {
        // Matches on the enum's toString text, so the labels depend on those exact names. Only
        // CONTESTED includes the progress.
        switch (status) {
            case "NEUTRAL":
                return "中立";
            case "CAPTURED":
                return "已占领";
            case "CONTESTED":
                return "争夺中 (" + progress + "%)";
            default:
                return "未知";
        }
    }
}
