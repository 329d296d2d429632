/*
 * Timed single-line HUD message. show stamps the current time, and isVisible and getAlpha derive
 * everything from that stamp, so the text stays opaque for SHOW_MS and then fades linearly over
 * FADE_MS.
 */
package org.brideRex.womplayzone.client;

public class HudMessage {

    // ── Settings ─────────────────────────────────────────────────────────
    private static final long SHOW_MS  = 5000;  // visible for 5 s
    private static final long FADE_MS  = 800;   // fade out over 0.8 s

    private static String text  = "";
    private static long   shownAt = 0;

    /**
     * Each call restarts the full 5.8 s window; its length comes only from SHOW_MS and FADE_MS.
     */
    public static void show(String msg, long ignored) {
        text    = msg;
        shownAt = System.currentTimeMillis();
    }

    public static String getText() { return text; }

    public static boolean isVisible() {
        if (text.isEmpty()) return false;
        return System.currentTimeMillis() < shownAt + SHOW_MS + FADE_MS;
    }

    /** Alpha for rendering: 1.0 while fully visible, fades to 0 during FADE_MS */
    public static float getAlpha() {
        long elapsed = System.currentTimeMillis() - shownAt;
        if (elapsed < SHOW_MS) return 1f;
        long fadeElapsed = elapsed - SHOW_MS;
        if (fadeElapsed >= FADE_MS) { text = ""; return 0f; }
        // Example: 400 ms into the fade gives 1 - 400 / 800 = 0.5.
        return 1f - (float) fadeElapsed / FADE_MS;
    }

    public static void hide() { text = ""; shownAt = 0; }
}
