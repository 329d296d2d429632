/*
 * Static holder for the capture overlay state. update fills it in and makes it visible, hide
 * clears it, and the HUD renderer reads it through the getters every frame.
 */
package org.brideRex.womplayzone.client;

public class CaptureHud {

    private static String  text = "";
    private static float   progress = -1f; // -1 = no bar
    private static boolean visible = false;
    private static boolean isCapturing = false;
    private static boolean isRollingBack = false;

    public static void update(String t, float p, boolean capturing, boolean rolling) {
        if (!t.isEmpty()) text = t; // keep last good text if empty sent
        progress    = p;
        visible     = true;
        isCapturing = capturing;
        isRollingBack = rolling;
    }

    public static void hide() {
        visible     = false;
        text        = "";
        progress    = -1f;
        isRollingBack = false;
    }

    public static boolean isVisible()     { return visible; }
    public static String  getText()       { return text; }
    public static float   getProgress()   { return progress; }
    public static boolean isCapturing()   { return isCapturing; }
    public static boolean isRollingBack() { return isRollingBack; }
    /**
     * The bar shows only while the box is visible and progress is zero or more, so update with a
     * negative progress gives a text-only box.
     */
    public static boolean showBar()       { return visible && progress >= 0f; }
}
