/*
 * Entry point of the mod. The constructor hooks setup onto the mod event bus and registers itself
 * and the zone event handler on the game bus; on the physical client only, it also registers the
 * HUD and border renderers. During common setup, networking is registered, the messages config is
 * loaded, and one ZoneManager is built and filled from storage. getZoneManager hands that shared
 * instance to the rest of the code. Commands are registered whenever the game bus posts
 * RegisterCommandsEvent.
 */
package org.brideRex.womplayzone;

import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.brideRex.womplayzone.client.ZoneBorderRenderer;
import org.brideRex.womplayzone.client.ZoneHudRenderer;
import org.brideRex.womplayzone.command.WomZoneCommand;
import org.brideRex.womplayzone.config.MessagesConfig;
import org.brideRex.womplayzone.event.ZoneEventHandler;
import org.brideRex.womplayzone.network.NetworkHandler;
import org.brideRex.womplayzone.zone.ZoneManager;

@Mod(WomPlayZone.MOD_ID)
public class WomPlayZone {

    public static final String MOD_ID = "womplayzone";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Stays null until setup has run, so any caller of getZoneManager before common setup gets
     * null.
     */
    private static ZoneManager zoneManager;

    public WomPlayZone() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ZoneEventHandler());
        // The nested lambda only runs on the client dist, so the renderer classes are never
        // instantiated on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            MinecraftForge.EVENT_BUS.register(new ZoneHudRenderer());
            MinecraftForge.EVENT_BUS.register(new ZoneBorderRenderer());
        });
    }

    private void setup(FMLCommonSetupEvent event) {
        NetworkHandler.register();
        MessagesConfig.load();
        zoneManager = new ZoneManager();
        zoneManager.loadAll();
        LOGGER.info("[WomPlayZone] Loaded {} zone(s).", zoneManager.getZoneCount());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        WomZoneCommand.register(event.getDispatcher());
    }

    public static ZoneManager getZoneManager() {
        return zoneManager;
    }
}
