/* Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (host class). */
package net.minecraft.client.renderer;

public class GameRenderer {

    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() { return POSITION_COLOR; }
}
