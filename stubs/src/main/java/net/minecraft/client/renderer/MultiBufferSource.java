// Stand-in for Minecraft's MultiBufferSource and its BufferSource: hands out the vertex consumer, and
// endBatch counts the vertices kept since the last batch into the frame's total.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final VertexConsumer builder = new VertexConsumer();
        public int frameVertices;

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return builder;
        }

        // endBatch
        public void m_109911_() {
            frameVertices += builder.vertices.size();
            builder.vertices.clear();
        }
    }
}
