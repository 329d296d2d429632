/* Stand-in for Minecraft's net.minecraft.client.Minecraft (host class): this client. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** screen: no menu is open */
    public Screen f_91080_ = null;
    /** font */
    public final Font f_91062_ = new Font();

    private final Window window = new Window();

    /** Host only: the UUID of this client's own player, or null before one joins. */
    public UUID localPlayer;

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }

    /** getWindow */
    public Window m_91268_() { return window; }
}
