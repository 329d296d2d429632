/*
 * Each test advances the server in whole seconds and checks what one client ends up with:
 * CaptureHud's text, bar and flags, HudMessage, the border flags in ClientZoneStore, the player's
 * inventory and the printed commands. The first second inside an idle zone only starts the capture
 * at progress 0. Each later second adds 1/captureSeconds. Expected texts are the default
 * ZoneMessages with the default location name of a zone made by zone().
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.brideRex.womplayzone.client.CaptureHud;
import org.brideRex.womplayzone.client.ClientZoneStore;
import org.brideRex.womplayzone.client.HudMessage;
import org.brideRex.womplayzone.config.RewardItem;
import org.brideRex.womplayzone.event.ZoneEventHandler;
import org.brideRex.womplayzone.zone.Zone;
import org.junit.jupiter.api.Test;

/** Jobs 9-16: capturing a zone, as this client sees it. Zones span 20 64 20 to 30 70 30. */
class CaptureJobsTest extends HostTestBase {

    /**
     * The capture-start text, filled with the default location of a zone from zone(). It comes
     * back whenever a capture restarts from zero.
     */
    private static final String STARTED = "§e⚑ §fAttention! You started capturing §bВоенная база§f — stay alert!";

    @Test
    void job09_playerAloneInAnIdleZoneStartsACaptureWithAHudBar() {
        join("Alice", 25, 64, 25);
        // Bob stands outside the box, so he does not block the capture; only players inside the
        // box do.
        join("Bob", 50, 64, 50);
        zone("capture", 4);
        seconds(1);
        assertEquals(STARTED, CaptureHud.getText());
        assertTrue(CaptureHud.isCapturing());
        // The first second gave 0, and these two seconds of a 4-second capture give 2/4 = 0.5.
        seconds(2);
        assertEquals(0.5f, CaptureHud.getProgress(), 1e-6);
        assertTrue(CaptureHud.showBar());
    }

    @Test
    void job10_anotherPlayerInsidePausesTheCapture() {
        // Bob joins first, and the HUD checked here shows what a player other than the capturer
        // receives.
        join("Bob", 50, 64, 50);
        join("Alice", 25, 64, 25);
        zone("contest", 4);
        seconds(2);
        assertEquals("§c⚑ §eAlice §fis capturing §bВоенная база", CaptureHud.getText());
        // Two seconds pass: the start second, then one step of 1/4.
        assertEquals(0.25f, CaptureHud.getProgress(), 1e-6);
        host.tp("Bob", 26, 64, 26, OVERWORLD);
        seconds(2);
        // While Bob is inside, the capture is blocked and progress stays at 0.25.
        assertEquals("§c✘ §fCapture is impossible while other players are in the zone — §eeliminate them!",
                CaptureHud.getText());
        host.tp("Bob", 50, 64, 50, OVERWORLD);
        seconds(1);
        // After Bob leaves, one free second adds 1/4, taking 0.25 to 0.5.
        assertEquals(0.5f, CaptureHud.getProgress(), 1e-6);
    }

    @Test
    void job11_capturerLeavingRollsTheZoneBackToIdle() {
        join("Alice", 25, 64, 25);
        // After three seconds progress is 0.5. Leaving cancels the capture, and the broadcast has
        // no bar.
        zone("leave", 4).setPlayerresetSeconds(4);
        seconds(3);
        host.tp("Alice", 50, 64, 50, OVERWORLD);
        seconds(1);
        assertEquals("§c[CaptureZone] §fYou left the zone — progress is rolling back.", HudMessage.getText());
        assertEquals("§c⚑ §fCapture of §bleave §fcancelled — capturer left the zone.", CaptureHud.getText());
        assertFalse(CaptureHud.showBar());
        host.tp("Alice", 25, 64, 25, OVERWORLD);
        // The returning capturer first sees a rollback: 0.25 after one second, then 0 the next,
        // and only then a new capture starts.
        seconds(1);
        assertEquals("§c↩ §fZone §bleave §fis resetting — please wait...", CaptureHud.getText());
        assertTrue(CaptureHud.isRollingBack());
        assertEquals(0.25f, CaptureHud.getProgress(), 1e-6);
        seconds(1);
        assertEquals(STARTED, CaptureHud.getText());
        assertEquals(0f, CaptureHud.getProgress());
        assertFalse(CaptureHud.isRollingBack());
    }

    @Test
    void job12_capturerDyingRollsBackAndIsBroadcast() {
        join("Alice", 25, 64, 25);
        zone("death", 4);
        seconds(3);
        assertTrue(ClientZoneStore.getAll().get("death").capturing);
        // The death message arrives at once, without a tick. The capturing flag in ClientZoneStore
        // clears only with the next second's border update.
        host.kill("Alice");
        assertEquals("§c⚑ §eAlice §fdied — capture progress is rolling back...", CaptureHud.getText());
        seconds(1);
        assertFalse(ClientZoneStore.getAll().get("death").capturing);
    }

    @Test
    void job13_completedCaptureGivesRewardsRunsTheCommandAndStartsTheCooldown() {
        join("Alice", 25, 64, 25);
        Zone zone = zone("reward", 1);
        zone.setRewardItems(new ArrayList<>(List.of(
                reward("minecraft:ender_pearl", 40, 100.0), reward("minecraft:diamond", 1, 0.0))));
        // The command is enabled but not set here, so the zone's default command runs, with
        // %player% filled in as the output shows.
        zone.getRewardCommand().setEnabled(true);
        String out = out(() -> seconds(2));
        assertEquals("§a⚑ §fZone §breward §fcaptured! Rewards granted.", HudMessage.getText());
        assertEquals("§a⚑ §eAlice §fcaptured §breward§f!", CaptureHud.getText());
        // 40 pearls land as stacks of 16, 16 and 8.
        assertEquals("[16 minecraft:ender_pearl, 16 minecraft:ender_pearl, 8 minecraft:ender_pearl]",
                host.inventory("Alice").toString());
        assertTrue(out.contains("give Alice minecraft:diamond 1"), out);
        // The cooldown starts at 300 seconds, the default cooldownSeconds of a new zone.
        assertEquals(300L, ZoneEventHandler.getAllCooldowns(null).get("reward"));
    }

    @Test
    void job13_rewardItemsThatDoNotFitTheInventoryAreDropped() {
        join("Alice", 25, 64, 25);
        // 36 * 64 + 10 = 2314 stone: 36 full stacks fill the inventory's 36 slots and the last 10
        // fall into the world.
        zone("full", 1).setRewardItems(new ArrayList<>(List.of(reward("minecraft:stone", 36 * 64 + 10, 100.0))));
        String out = out(() -> seconds(2));
        assertEquals(36, host.inventory("Alice").size());
        assertTrue(out.contains("[world] Alice drops 10 minecraft:stone"), out);
    }

    @Test
    void job14_cooldownBlocksCaptureWarnsCountsDownAndEnds() {
        join("Alice", 25, 64, 25);
        // With a 1-second capture, completion comes on the second tick. The cooldown then drops by
        // one each second: 120 on the fourth second, 118 two seconds later, 1 after 117 more.
        zone("cooldown", 1).setCooldownSeconds(122);
        seconds(3);
        assertEquals("§a⚑ §eAlice §fcaptured §bcooldown§f!", CaptureHud.getText());
        seconds(1);
        assertEquals("§6⚑ §fAttention! Territory §bВоенная база§f will be available for capture in §c120 §fsec.",
                CaptureHud.getText());
        host.tp("Alice", 50, 64, 50, OVERWORLD);
        seconds(1);
        // Re-entering a zone that is on cooldown shows the grey countdown text instead of the
        // first warning.
        host.tp("Alice", 25, 64, 25, OVERWORLD);
        seconds(1);
        assertEquals("§7This territory will be available for capture in §c118 §7sec.", CaptureHud.getText());
        seconds(117);
        assertEquals("§7This territory will be available for capture in §c1 §7sec.", CaptureHud.getText());
        seconds(1);
        // At zero the zone is ready again, and the player still inside restarts the capture in the
        // same second.
        assertEquals("§a[CaptureZone] §fTerritory §bcooldown §fis ready for capture!", HudMessage.getText());
        assertEquals(STARTED, CaptureHud.getText());
    }

    @Test
    void job15_tooFewPlayersOnlineBlockTheCapture() {
        join("Alice", 25, 64, 25);
        // setMaxPlayers(2) acts as a minimum of players online. One online player gives 1/2 and
        // blocks the capture; a second player anywhere online lifts the block.
        zone("minimum", 4).setMaxPlayers(2);
        seconds(1);
        assertEquals("§c[CaptureZone] §fCapture unavailable — §enot enough players online §f(§c1§f/§e2§f).",
                CaptureHud.getText());
        assertFalse(CaptureHud.isCapturing());
        join("Bob", 50, 64, 50);
        seconds(1);
        assertEquals(STARTED, CaptureHud.getText());
    }

    @Test
    void job16_bordersAndTheirFlagsReachTheClientEverySecond() {
        join("Alice", 50, 64, 50);
        zone("border", 2);
        seconds(1);
        // The same bounds object is read again after later seconds, so its flags are updated in
        // place rather than replaced.
        ClientZoneStore.ZoneBounds bounds = ClientZoneStore.getAll().get("border");
        assertEquals(20, bounds.x1);
        assertEquals(70, bounds.y2);
        assertEquals(30, bounds.z2);
        assertFalse(bounds.capturing || bounds.onCooldown);
        host.tp("Alice", 25, 64, 25, OVERWORLD);
        // The start second plus one step sets capturing. Two more seconds of a 2-second capture
        // complete it and set onCooldown.
        seconds(2);
        assertTrue(bounds.capturing);
        seconds(2);
        assertFalse(bounds.capturing);
        assertTrue(bounds.onCooldown);
    }

    /**
     * Builds a reward the way Gson would fill one from a zone file.
     */
    private static RewardItem reward(String itemId, int amount, double chance) {
        RewardItem item = new RewardItem();
        item.setItemId(itemId);
        item.setAmount(amount);
        item.setChance(chance);
        return item;
    }
}
