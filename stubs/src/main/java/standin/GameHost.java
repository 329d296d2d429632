/* The stand-in host's console: plays the part of Forge's loader, an integrated server (client side)
 * and this client, for one mod. Run in the game directory; give it the mod's class name, then type
 * the lines that runLine knows (an unknown one lists them). Tests drive the same methods. */
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

public class GameHost {

    private static final String  OVERWORLD = "minecraft:overworld";
    /**
     * Forge parses mods.toml as TOML; here this pattern collects every modId = "..." value from
     * every mods.toml on the class path, and any match is accepted.
     */
    private static final Pattern MOD_ID    = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private final MinecraftServer           server  = new MinecraftServer();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();

    // ── Start ─────────────────────────────────────────────────────────────

    /**
     * Loads the mod as Forge does (its id must be listed in a META-INF/mods.toml on the class
     * path), posts the common setup on its mod bus, starts the server and registers commands.
     */
    public GameHost(String modClassName) throws ReflectiveOperationException, IOException {
        Class<?> modClass = Class.forName(modClassName);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null || !listedModIds(modClass.getClassLoader()).contains(mod.value())) {
            throw new IllegalStateException(modClassName + " is not a mod listed in META-INF/mods.toml");
        }
        MinecraftForge.EVENT_BUS.clear();
        Minecraft.m_91087_().localPlayer = null;
        EventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        modClass.getConstructor().newInstance();
        // Forge posts several lifecycle events on the mod bus; this host posts only the common
        // setup, then starts the server and registers commands with no world loading in between.
        modBus.post(new FMLCommonSetupEvent());
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().getDispatcher()));
    }

    private static List<String> listedModIds(ClassLoader loader) throws IOException {
        List<String> ids = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    // ── Players ───────────────────────────────────────────────────────────

    /** A player joins at permission level 0; the first to join is this client's player. */
    public ServerPlayer join(String name, double x, double y, double z, String dimension) {
        if (players.containsKey(name)) throw new IllegalArgumentException(name + " is already online");
        ServerLevel level = level(dimension);
        ServerPlayer player = new ServerPlayer(server, name, level, x, y, z);
        players.put(name, player);
        level.m_6907_().add(player);
        server.m_6846_().m_11314_().add(player);
        if (Minecraft.m_91087_().localPlayer == null) Minecraft.m_91087_().localPlayer = player.m_20148_();
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = player(name);
        players.remove(name);
        ((ServerLevel) player.m_9236_()).m_6907_().remove(player);
        server.m_6846_().m_11314_().remove(player);
        if (player.m_20148_().equals(Minecraft.m_91087_().localPlayer)) Minecraft.m_91087_().localPlayer = null;
    }

    public void op(String name) {
        player(name).permissionLevel = 4;
    }

    public void tp(String name, double x, double y, double z, String dimension) {
        // Unlike the game, a change of dimension here posts no event.
        ServerPlayer player = player(name);
        ServerLevel to = level(dimension);
        ((ServerLevel) player.m_9236_()).m_6907_().remove(player);
        to.m_6907_().add(player);
        player.moveTo(to, x, y, z);
    }

    /** The player dies (LivingDeathEvent), then respawns at 0 64 0 in the overworld. */
    public void kill(String name) {
        // This host only posts the death event and moves the player at once; it shows no death
        // screen and drops no items of its own.
        ServerPlayer player = player(name);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        tp(name, 0, 64, 0, OVERWORLD);
    }

    public List<ItemStack> inventory(String name) {
        return player(name).m_150109_().items;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    /** This client's player, or null when it has none. */
    private ServerPlayer self() {
        return server.m_6846_().m_11259_(Minecraft.m_91087_().localPlayer);
    }

    private ServerLevel level(String dimension) {
        ServerLevel level = server.getLevel(dimension.contains(":") ? dimension : "minecraft:" + dimension);
        if (level == null) throw new IllegalArgumentException("No world " + dimension);
        return level;
    }

    // ── Commands, ticks, frames ───────────────────────────────────────────

    /** This client's player types a command; returns its result. */
    public int command(String line) {
        ServerPlayer self = self();
        if (self == null) throw new IllegalStateException("This client has no player: join first");
        return server.m_129892_().m_230957_(self.createCommandSourceStack(), line);
    }

    /** The server console runs a command; returns its result. */
    public int console(String line) {
        return server.m_129892_().m_230957_(server.m_129893_(), line);
    }

    /** Runs server ticks at once, each posting START then END. */
    public void tick(int ticks) {
        // Unlike a real server, these ticks run back to back with no 50 ms pacing and no world or
        // entity updates between the two phases.
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    /** This client draws one frame: the world stage from its player's position, then the HUD. */
    public void frame() {
        ServerPlayer self = self();
        // With no player, the camera sits at 0 64 0; a real client renders many stages and HUD
        // layers each frame, while this posts one of each.
        Vec3 eye = self == null ? new Vec3(0, 64, 0) : new Vec3(self.m_20185_(), self.m_20186_(), self.m_20189_());
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(
                RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new Camera(eye), new PoseStack()));
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(
                new GuiGraphics(), VanillaGuiOverlay.BOSS_EVENT_PROGRESS.type()));
    }

    /**
     * Only the current server is cleared; unlike a real shutdown, no stop events are posted and
     * players stay listed.
     */
    public void stop() {
        ServerLifecycleHooks.setCurrentServer(null);
    }

    // ── Console ───────────────────────────────────────────────────────────

    /** Reads console lines until the end of input, then stops the server. */
    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                runLine(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        stop();
    }

    private void runLine(String line) {
        if (line.startsWith("/")) {
            System.out.println("Result: " + command(line));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join"    -> join(w[1], num(w, 2, 0), num(w, 3, 64), num(w, 4, 0), w.length > 5 ? w[5] : OVERWORLD);
            case "leave"   -> leave(w[1]);
            case "op"      -> op(w[1]);
            case "tp"      -> tp(w[1], num(w, 2, 0), num(w, 3, 64), num(w, 4, 0), w.length > 5 ? w[5] : OVERWORLD);
            case "console" -> System.out.println("Result: " + console(line.substring("console".length()).trim()));
            case "wait"    -> waitSeconds(Double.parseDouble(w[1]));
            case "kill"    -> kill(w[1]);
            case "frame"   -> frame();
            case "inv"     -> System.out.println(w[1] + "'s inventory: " + inventory(w[1]));
            default        -> System.out.println("Unknown line. Try: join NAME [X Y Z [DIMENSION]], leave NAME, "
                    + "op NAME, tp NAME X Y Z [DIMENSION], /COMMAND, console COMMAND, wait SECONDS, kill NAME, "
                    + "frame, inv NAME, # comment");
        }
    }

    /** SECONDS x 20 ticks, paced at 20 a second. */
    private void waitSeconds(double seconds) {
        long start = System.nanoTime();
        int ticks = (int) Math.round(seconds * 20);
        for (int i = 1; i <= ticks; i++) {
            tick(1);
            long sleepMs = (start + i * 50_000_000L - System.nanoTime()) / 1_000_000L;
            if (sleepMs > 0) {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static double num(String[] words, int i, double fallback) {
        return words.length > i ? Double.parseDouble(words[i]) : fallback;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: GameHost <mod class>");
            System.exit(2);
        }
        GameHost host = new GameHost(args[0]);
        System.out.println("Stand-in host ready. Type lines; end of input stops the server.");
        host.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
