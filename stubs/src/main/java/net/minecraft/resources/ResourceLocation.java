/* Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (host class): namespace:path,
 * the namespace minecraft when none is given. */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft",
             id.contains(":") ? id.substring(id.indexOf(':') + 1) : id);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
