// Stand-in for Minecraft's MultiBufferSource and its BufferSource: hands out the vertex consumer, and
// endBatch moves the vertices kept since the last batch into the frame's vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final VertexConsumer builder = new VertexConsumer();
        public final List<Vector3f> frameVertices = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return builder;
        }

        // endBatch
        public void m_109911_() {
            frameVertices.addAll(builder.vertices);
            builder.vertices.clear();
        }
    }
}
