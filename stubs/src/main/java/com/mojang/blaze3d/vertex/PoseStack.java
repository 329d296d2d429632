/* Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (host class): a stack of JOML matrices. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {

    /**
     * Unlike Minecraft's Pose, this keeps no normal matrix, so scale changes the position matrix
     * only.
     */
    public record Pose(Matrix4f pose) {
        /** pose */
        public Matrix4f m_252922_() { return pose; }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    /** pushPose */
    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().pose()))); }

    /** popPose */
    public void m_85849_() { stack.pop(); }

    /** translate */
    public void m_85837_(double x, double y, double z) { stack.peek().pose().translate((float) x, (float) y, (float) z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { stack.peek().pose().scale(x, y, z); }

    /** last */
    public Pose m_85850_() { return stack.peek(); }
}
