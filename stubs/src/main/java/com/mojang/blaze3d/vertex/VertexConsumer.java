// Stand-in for Blaze3D's VertexConsumer: transforms each vertex by the pose matrix and keeps it.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();
    private Vector3f vertex;

    // vertex
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        vertex = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    // color
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    // normal
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }

    // endVertex
    public void m_5752_() {
        vertices.add(vertex);
    }
}
