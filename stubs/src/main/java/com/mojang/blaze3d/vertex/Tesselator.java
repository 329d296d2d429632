/* Stand-in for Mojang's com.mojang.blaze3d.vertex.Tesselator (host class). A renderer is not rebuilt:
 * end() prints what would be drawn. */
package com.mojang.blaze3d.vertex;

import java.util.Locale;

public class Tesselator {

    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance */
    public static Tesselator m_85913_() { return INSTANCE; }

    /** getBuilder */
    public BufferBuilder m_85915_() { return builder; }

    /** end: prints the mode, the vertex count, the first vertex and its colour. */
    public void m_85914_() {
        BufferBuilder b = builder;
        if (b.count == 0) {
            System.out.println("[render] " + b.mode + " 0 vertices");
            return;
        }
        float[] c = b.firstColor;
        System.out.println(String.format(Locale.ROOT,
                "[render] %s %d vertices, first (%.2f, %.2f, %.2f) colour (%.2f, %.2f, %.2f, %.2f)",
                b.mode, b.count, b.firstPos.x, b.firstPos.y, b.firstPos.z, c[0], c[1], c[2], c[3]));
    }
}
