/* Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexFormat (host class). */
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {

    public enum Mode { QUADS, DEBUG_LINES }
}
