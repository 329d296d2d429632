/* Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder (host class): collects the vertices of
 * one draw, positions transformed by the pose matrix. */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {

    VertexFormat.Mode mode;
    int               count;
    Vector3f          firstPos;
    float[]           firstColor;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode       = mode;
        this.count      = 0;
        this.firstPos   = null;
        this.firstColor = null;
    }

    /** vertex */
    public BufferBuilder m_252986_(Matrix4f matrix, float x, float y, float z) {
        if (count == 0) firstPos = matrix.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    /** color */
    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        if (count == 0) firstColor = new float[] { r, g, b, a };
        return this;
    }

    /** endVertex */
    public void m_5752_() { count++; }
}
