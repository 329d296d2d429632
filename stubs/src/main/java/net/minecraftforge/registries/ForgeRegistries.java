/* Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (host class): the item registry,
 * holding a few vanilla items with their real stack sizes. */
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ForgeRegistries {

    public static final Registry<Item> ITEMS = new Registry<>();

    static {
        Object[][] vanilla = {
            { "stone", 64 }, { "dirt", 64 }, { "diamond", 64 }, { "iron_ingot", 64 }, { "gold_ingot", 64 },
            { "emerald", 64 }, { "ender_pearl", 16 }, { "egg", 16 }, { "diamond_sword", 1 }
        };
        for (Object[] v : vanilla) {
            ResourceLocation id = new ResourceLocation("minecraft", (String) v[0]);
            ITEMS.entries.put(id, new Item(id, (Integer) v[1]));
        }
    }

    /** Stand-in for IForgeRegistry. */
    public static class Registry<V> {

        private final Map<ResourceLocation, V> entries = new HashMap<>();

        /** The entry with this id, or null. */
        public V getValue(ResourceLocation id) { return entries.get(id); }
    }
}
