/*
 * Draws each zone known to the client as a low translucent wall on its four vertical sides, after
 * translucent blocks are rendered. onRenderLevel picks a color from the capture and cooldown
 * flags, skips far zones and fades near-limit ones, then calls drawWall once per side with its own
 * seed. drawWall emits a gradient quad, a set of small rising crosses, and a solid bottom line.
 * Flake positions come from hashing the seed, so they stay fixed between frames while only their
 * height scrolls with time.
 */
package org.brideRex.womplayzone.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class ZoneBorderRenderer {

    // ── Floor position ────────────────────────────────────────────────────
    private static final double Y_LIFT  = -0.0625; // 1/16 block below the zone floor
    private static final double HEIGHT  = 1.5;      // wall height in blocks

    // ── Wall colors (idle / capturing / cooldown) ─────────────────────────
    private static final float R_IDLE = 1f,   G_IDLE = 0f,   B_IDLE = 0f;
    private static final float R_CAP  = 0f,   G_CAP  = 1f,   B_CAP  = 0f;
    private static final float R_CD   = 0f,   G_CD   = 0.7f, B_CD   = 1f;

    // ── Fill gradient ─────────────────────────────────────────────────────
    private static final float FILL_BOT = 0.4f;
    /**
     * The fill quad blends alpha from FILL_BOT at the floor to this value at the top, so the wall
     * fades out upward.
     */
    private static final float FILL_TOP = 0f;
    private static final float LINE_A   = 1f;   // solid border line alpha

    // ── Snowflake particles ───────────────────────────────────────────────
    private static final double FLAKES_PER_BLOCK = 1.8;
    private static final double FLAKE_SIZE       = 0.045; // half-size of the cross
    private static final double FLAKE_SPEED      = 0.3;   // blocks per second (slow rise)

    // ── Distance fade ─────────────────────────────────────────────────────
    private static final double MAX_DIST  = 60.0; // completely invisible at this distance
    private static final float  FLAKE_A_BOT = 0.9f;
    private static final float  FLAKE_A_TOP = 0f;
    private static final double FADE_DIST   = 10.0; // starts fading 10 blocks before MAX_DIST

    @SubscribeEvent
    public void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages each frame; filtering to one stage draws the walls
        // once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        Map<String, ClientZoneStore.ZoneBounds> zones = ClientZoneStore.getAll();
        if (zones.isEmpty()) return;

        Camera camera = event.getCamera();
        double cx = camera.m_90583_().f_82479_;
        double cy = camera.m_90583_().f_82480_;
        double cz = camera.m_90583_().f_82481_;

        // Snowflake scroll offset (time wraps every 200 s)
        double time       = (System.currentTimeMillis() % 200_000L) / 1000.0;
        // Fraction of wall height travelled, wrapping at 1. At 0.3 blocks/s on a 1.5 block wall, a
        // flake climbs the wall in 5 s; for example, time 7 s gives 7 * 0.3 / 1.5 = 1.4, so the
        // offset is 0.4.
        double flakeOffset = (time * FLAKE_SPEED / HEIGHT) % 1.0;

        PoseStack ps = event.getPoseStack();
        ps.m_85836_();
        // Translating by the negated camera position lets vertices be given in world coordinates;
        // the matching pop at the end restores the stack.
        ps.m_85837_(-cx, -cy, -cz);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes are off so the translucent walls don't hide each other or what lies behind
        // them, and culling is off so walls show from both sides; both are restored after the
        // loop.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.setShader(GameRenderer::m_172811_);

        for (ClientZoneStore.ZoneBounds zone : zones.values()) {
            // Capturing wins over cooldown, so a zone flagged as both is drawn green.
            float r = zone.capturing ? R_CAP : (zone.onCooldown ? R_CD  : R_IDLE);
            float g = zone.capturing ? G_CAP : (zone.onCooldown ? G_CD  : G_IDLE);
            float b = zone.capturing ? B_CAP : (zone.onCooldown ? B_CD  : B_IDLE);

            // Every wall stands on y1, lowered by 1/16 block, and rises HEIGHT from there.
            double y = zone.y1 + Y_LIFT;

            // Nearest point of the zone's box for distance culling
            double nearX = Math.max(Math.min(zone.x1, zone.x2), Math.min(cx, Math.max(zone.x1, zone.x2)));
            // On each axis, clamping the camera coordinate into the box's min–max range gives the
            // closest point of the box; a camera inside the box gets distance 0.
            double nearY = Math.max(Math.min(zone.y1, zone.y2), Math.min(cy, Math.max(zone.y1, zone.y2)));
            double nearZ = Math.max(Math.min(zone.z1, zone.z2), Math.min(cz, Math.max(zone.z1, zone.z2)));
            double dist = Math.sqrt((cx-nearX)*(cx-nearX) + (cy-nearY)*(cy-nearY) + (cz-nearZ)*(cz-nearZ));
            // Between 50 and 60 blocks the alpha drops linearly; for example, 55 blocks gives (60
            // - 55) / 10 = 0.5.
            if (dist > MAX_DIST) continue; // too far — skip everything

            // Linear fade over the last FADE_DIST blocks
            float distAlpha = dist <= (MAX_DIST - FADE_DIST) ? 1f
                            : (float)((MAX_DIST - dist) / FADE_DIST);

            // The seed is mixed from x1 and z1, so zones at different corners usually get
            // different flake layouts; the XORs with 1 to 3 below vary it per side.
            long seed = ((long) (zone.x1 * 73856093)) ^ ((long) (zone.z1 * 19349663));

            // Two walls run along X at z1 and z2, and two run along Z at x1 and x2; alongX tells
            // drawWall which coordinate the flakes spread over.
            drawWall(ps, zone.x1, y, zone.z1, zone.x2, y, zone.z1, true,  r, g, b, flakeOffset, seed, distAlpha);
            drawWall(ps, zone.x1, y, zone.z2, zone.x2, y, zone.z2, true,  r, g, b, flakeOffset, seed ^ 1L, distAlpha);
            drawWall(ps, zone.x1, y, zone.z1, zone.x1, y, zone.z2, false, r, g, b, flakeOffset, seed ^ 2L, distAlpha);
            drawWall(ps, zone.x2, y, zone.z1, zone.x2, y, zone.z2, false, r, g, b, flakeOffset, seed ^ 3L, distAlpha);
        }

        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        ps.m_85849_();
    }

    private void drawWall(PoseStack ps,
                          double ax, double ay, double az,
                          double bx, double by, double bz,
                          boolean alongX,
                          float r, float g, float b,
                          double flakeOffset, long seed, float distAlpha) {

        double wallLen = alongX ? Math.abs(bx - ax) : Math.abs(bz - az);

        Matrix4f m    = ps.m_85850_().m_252922_();
        Tesselator tess = Tesselator.m_85913_();

        // ── Fill gradient ─────────────────────────────────────────────────
        BufferBuilder buf = tess.m_85915_();
        // All three batches reuse one tesselator, so each is begun and flushed before the next one
        // starts.
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        vertex(buf, m, ax, ay,          az, r, g, b, FILL_BOT * distAlpha);
        vertex(buf, m, bx, by,          bz, r, g, b, FILL_BOT * distAlpha);
        vertex(buf, m, bx, by + HEIGHT, bz, r, g, b, FILL_TOP);
        vertex(buf, m, ax, ay + HEIGHT, az, r, g, b, FILL_TOP);
        tess.m_85914_();

        // ── Snowflakes (DEBUG_LINES) ──────────────────────────────────────
        buf = tess.m_85915_();
        // DEBUG_LINES takes vertices in pairs, one segment per pair, so each flake adds four
        // vertices for its two crossing lines.
        buf.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);

        // Every side gets at least one flake; a 10 block wall gets (int)(10 * 1.8) = 18.
        int count = Math.max(1, (int)(wallLen * FLAKES_PER_BLOCK));
        for (int i = 0; i < count; i++) {
            // Hash-derived fixed positions along the wall
            long   h1   = hash(seed + i * 2654435761L);
            // The low 32 bits divided by 2^32 give a fraction in [0, 1), which is scaled to a spot
            // along the wall.
            double posAlong = ((h1 & 0xFFFFFFFFL) / (double)0x100000000L) * wallLen;

            long   h2   = hash(seed + i * 2654435761L + 1L);
            // A second hash of seed + 1 gives each flake its own starting height, so the flakes
            // don't rise in step.
            double phase = ((h2 & 0xFFFFFFFFL) / (double)0x100000000L);

            // Wrap upward scroll: flake rises then wraps
            double normY = (flakeOffset + phase) % 1.0; // 0=bottom, 1=top
            // For example, an offset of 0.4 plus a phase of 0.8 wraps to 0.2, placing the flake
            // 0.3 blocks up. Its alpha then falls from 0.9 at the floor to 0 at the top, scaled by
            // distAlpha.
            double posY  = normY * HEIGHT;

            // Fade toward the top of the wall
            float  fa    = lerp(FLAKE_A_BOT, FLAKE_A_TOP, (float) normY) * distAlpha;

            double s = FLAKE_SIZE;
            // Along X the cross lies in the XY plane at the wall's z; along Z it lies in the ZY
            // plane at the wall's x.
            if (alongX) {
                double px = ax + posAlong;
                double py = ay + posY;
                // Cross: 2 lines through the flake center
                vertex(buf, m, px - s, py,     az, r, g, b, fa);
                vertex(buf, m, px + s, py,     az, r, g, b, fa);
                vertex(buf, m, px,     py - s, az, r, g, b, fa);
                vertex(buf, m, px,     py + s, az, r, g, b, fa);
            } else {
                double pz = az + posAlong;
                double py = ay + posY;
                vertex(buf, m, ax, py, pz - s, r, g, b, fa);
                vertex(buf, m, ax, py, pz + s, r, g, b, fa);
                vertex(buf, m, ax, py - s, pz, r, g, b, fa);
                vertex(buf, m, ax, py + s, pz, r, g, b, fa);
            }
        }
        tess.m_85914_();

        // ── Bright solid border line along the bottom edge ────────────────
        buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        // A line at full alpha on the floor edge marks the boundary even where the fill has faded
        // out above it.
        vertex(buf, m, ax, ay, az, r, g, b, LINE_A * distAlpha);
        vertex(buf, m, bx, by, bz, r, g, b, LINE_A * distAlpha);
        tess.m_85914_();
    }

    // ── Helpers ───────────────────────────────────────────────────────────

    private static void vertex(BufferBuilder buf, Matrix4f m,
                                double x, double y, double z,
                                float r, float g, float b, float a) {
        buf.m_252986_(m, (float) x, (float) y, (float) z).m_85950_(r, g, b, a).m_5752_();
    }

    private static float lerp(float a, float b, float t) {
        // t is clamped to [0, 1], so values out of range return the end colors.
        return a + (b - a) * Math.max(0f, Math.min(1f, t));
    }

    /** Integer mixing hash → pseudo-random long */
    private static long hash(long x) {
        // The same input always yields the same output, which keeps flake positions stable from
        // frame to frame.
        x = (x >>> 16 ^ x) * 0x45d9f3bL;
        x = (x >>> 16 ^ x) * 0x45d9f3bL;
        x = x >>> 16 ^ x;
        return x;
    }
}
