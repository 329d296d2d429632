/* Stand-in for Mojang's com.mojang.blaze3d.vertex.DefaultVertexFormat (host class). */
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");
}
