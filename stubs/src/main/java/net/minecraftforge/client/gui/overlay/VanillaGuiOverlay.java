/* Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (host enum): the game's
 * own HUD layers. */
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    BOSS_EVENT_PROGRESS("boss_event_progress");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay("minecraft:" + id);
    }

    public NamedGuiOverlay type() { return type; }
}
