/* Stand-in for Minecraft's net.minecraft.world.level.Level (host class): a world. */
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Level {

    private final ResourceKey<Level> dimension;

    public Level(String id) {
        this.dimension = new ResourceKey<>(new ResourceLocation(id));
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }
}
