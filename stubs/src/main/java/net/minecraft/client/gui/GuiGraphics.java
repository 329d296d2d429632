/* Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (host class). A renderer is not
 * rebuilt: blit and drawString print what would be drawn, and blit warns of a missing texture. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    private static final byte[] PNG = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' };
    private static final Map<ResourceLocation, Boolean> TEXTURES = new HashMap<>();

    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** blit */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v,
                          int width, int height, int textureWidth, int textureHeight) {
        // Ignores u, v and the texture size, which Minecraft uses to choose the drawn region.
        if (!TEXTURES.computeIfAbsent(texture, GuiGraphics::isPng)) {
            System.out.println("[render] WARNING missing texture " + texture);
        }
        System.out.println("[render] blit " + texture + " at (" + x + ", " + y + ") size " + width + "x" + height);
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        System.out.println("[render] text \"" + text + "\" at (" + x + ", " + y + ") colour "
                + String.format("%08X", color));
        // Ignores dropShadow, while Minecraft adds one to the returned x when drawing a shadow.
        return x + font.m_92895_(text);
    }

    private static boolean isPng(ResourceLocation texture) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            return in != null && Arrays.equals(in.readNBytes(PNG.length), PNG);
        } catch (IOException e) {
            return false;
        }
    }
}
