/* Stand-in for Minecraft's net.minecraft.resources.ResourceKey (host class): a registry key. */
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {

    /** location */
    public ResourceLocation m_135782_() { return location; }
}
