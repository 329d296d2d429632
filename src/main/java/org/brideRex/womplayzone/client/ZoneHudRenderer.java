/*
 * Draws the zone HUD at the top center of the screen after the boss bar overlay: a timed
 * HudMessage box and the CaptureHud box with its optional progress bar. When both show, the
 * capture box sits below the message box. Everything is drawn at 0.88 scale inside one pushed
 * pose, so the screen width is divided by the scale to center in scaled units. Both boxes size
 * themselves from color-stripped text but draw the raw string, so formatting codes still apply.
 */
package org.brideRex.womplayzone.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.brideRex.womplayzone.WomPlayZone;

@OnlyIn(Dist.CLIENT)
public class ZoneHudRenderer {

    private static ResourceLocation RL_BG;
    private static ResourceLocation RL_BAR_BG;
    private static ResourceLocation RL_BAR_CAPTURE;   // бар заполнения захвата
    private static ResourceLocation RL_BAR_ROLLBACK;  // бар отката захвата

    private static final int PAD       = 4;
    private static final int BAR_GAP   = 3;
    private static final int BAR_H     = 9;
    private static final int BAR_MIN_W = 140;
    private static final int Y_OFFSET  = 4;

    private static final float BG_ALPHA     = 0.6f;
    private static final float BAR_BG_ALPHA = 0.4f;
    private static final float SCALE        = 0.88f;

    private static void initTextures() {
        // Textures are created on the first frame; once RL_BG is set, all four are.
        if (RL_BG != null) return;
        RL_BG          = new ResourceLocation(WomPlayZone.MOD_ID, "textures/gui/bgraund.png");
        RL_BAR_BG      = new ResourceLocation(WomPlayZone.MOD_ID, "textures/gui/backgraundcapture.png");
        RL_BAR_CAPTURE  = new ResourceLocation(WomPlayZone.MOD_ID, "textures/gui/capturethezone.png");
        RL_BAR_ROLLBACK = new ResourceLocation(WomPlayZone.MOD_ID, "textures/gui/refusalzones.png");
    }

    @SubscribeEvent
    public void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        // The post event fires once per overlay; keying on the boss bar runs this once per frame,
        // after that overlay is drawn.
        if (event.getOverlay() != VanillaGuiOverlay.BOSS_EVENT_PROGRESS.type()) return;
        initTextures();

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn while any GUI screen is open.
        if (mc.f_91080_ != null) return;

        int screenW = mc.m_91268_().m_85445_();
        PoseStack ps = event.getGuiGraphics().m_280168_();
        ps.m_85836_();
        ps.m_85841_(SCALE, SCALE, 1f);

        // Example: a GUI 960 wide becomes (int)(960 / 0.88) = 1090 scaled units, so centering uses
        // the width as it appears after scaling.
        int scaledW = (int)(screenW / SCALE);

        if (CaptureHud.isVisible()) {
            drawCaptureOverlay(event.getGuiGraphics(), mc, scaledW);
        }
        if (HudMessage.isVisible()) {
            float alpha = HudMessage.getAlpha();
            if (alpha > 0f) {
                drawTextBox(event.getGuiGraphics(), mc, scaledW,
                            HudMessage.getText(), alpha, PAD);
            }
        }

        ps.m_85849_();
    }

    // ── Overlay захвата ───────────────────────────────────────────────────

    private void drawCaptureOverlay(GuiGraphics gui, Minecraft mc, int screenW) {
        String raw = CaptureHud.getText();
        String plain = stripColor(raw);
        if (plain.isEmpty()) return;

        boolean hasBar    = CaptureHud.showBar();
        float   progress  = CaptureHud.getProgress();
        boolean rollback  = CaptureHud.isRollingBack();

        int textW = mc.f_91062_.m_92895_(plain);
        int textH = mc.f_91062_.f_92710_;
        // When a bar shows, the width takes the larger of the text width and the minimum bar
        // width; for example, 100 px of text with a bar gives 140 + 8 = 148.
        int boxW  = Math.max(textW, hasBar ? BAR_MIN_W : 0) + PAD * 2;
        // With a 9 px font and a bar, the height is 4 + 9 + 3 + 9 + 4 = 29.
        int boxH  = PAD + textH + (hasBar ? BAR_GAP + BAR_H : 0) + PAD;

        // When a message box is showing at the top, the capture box starts below it with a 4 px
        // gap.
        int boxY = HudMessage.isVisible()
                ? Y_OFFSET + mc.f_91062_.f_92710_ + PAD * 2 + Y_OFFSET
                : Y_OFFSET;

        int boxX = (screenW - boxW) / 2;
        // Text is centered inside the padded box, which matters when the bar's minimum width
        // exceeds the text width.
        int txtX = boxX + PAD + (boxW - PAD * 2 - textW) / 2;
        int txtY = boxY + PAD;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Фон
        RenderSystem.setShaderColor(1f, 1f, 1f, BG_ALPHA);
        gui.m_280163_(RL_BG, boxX, boxY, 0, 0, boxW, boxH, boxW, boxH);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Текст
        gui.m_280056_(mc.f_91062_, raw, txtX, txtY, 0xFFFFFFFF, true);

        // Бар прогресса
        if (hasBar) {
            int barX   = boxX + PAD;
            int barY   = txtY + textH + BAR_GAP;
            int barW   = boxW - PAD * 2;
            // The fill width is progress clamped to [0, 1] times the bar width, at least 1 px; for
            // example, 0.5 on a 140 px bar fills 70.
            int filled = Math.max(1, (int)(barW * Math.min(1f, Math.max(0f, progress))));

            // Фон бара (пустой)
            RenderSystem.setShaderColor(1f, 1f, 1f, BAR_BG_ALPHA);
            blitStretched(gui, RL_BAR_BG, barX, barY, barW, BAR_H);

            // Заполненная часть
            ResourceLocation fillTex = rollback ? RL_BAR_ROLLBACK : RL_BAR_CAPTURE;
            // Alpha is reset to opaque after the 0.4 bar background, so the fill draws solid; the
            // rollback flag picks which fill texture is used.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            // The blit is told the texture spans the whole bar but draws only the filled width, so
            // the fill crops the image rather than squeezing it.
            gui.m_280163_(fillTex, barX, barY, 0, 0, filled, BAR_H, barW, BAR_H);
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }

        RenderSystem.disableBlend();
    }

    // ── Текстовый блок (HudMessage) ───────────────────────────────────────

    private void drawTextBox(GuiGraphics gui, Minecraft mc, int screenW,
                              String raw, float alpha, int boxY) {
        String plain = stripColor(raw);
        if (plain.isEmpty()) return;
        int textW = mc.f_91062_.m_92895_(plain);
        int textH = mc.f_91062_.f_92710_;
        int boxW  = textW + PAD * 2;
        int boxH  = textH + PAD * 2;
        int boxX  = (screenW - boxW) / 2;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The background alpha is multiplied by the message fade, so the box and the text vanish
        // together.
        RenderSystem.setShaderColor(1f, 1f, 1f, BG_ALPHA * alpha);
        gui.m_280163_(RL_BG, boxX, boxY, 0, 0, boxW, boxH, boxW, boxH);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        int alphaInt = Math.max(4, (int)(alpha * 255)) & 0xFF; // the font draws alpha < 4 opaque
        int color    = (alphaInt << 24) | 0x00FFFFFF;
        gui.m_280056_(mc.f_91062_, raw, boxX + PAD, boxY + PAD, color, true);
        RenderSystem.disableBlend();
    }

    // ── Вспомогательный метод растяжки ───────────────────────────────────

    private static void blitStretched(GuiGraphics gui, ResourceLocation tex,
                                       int x, int y, int w, int h) {
        gui.m_280163_(tex, x, y, 0, 0, w, h, w, h);
    }

    private static String stripColor(String s) {
        // Removes section-sign formatting codes, so only visible characters count toward the
        // measured width.
        return s.replaceAll("§[0-9a-fk-or]", "");
    }
}
