/* Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (host class). */
package net.minecraftforge.client.gui.overlay;

public record NamedGuiOverlay(String id) {
}
