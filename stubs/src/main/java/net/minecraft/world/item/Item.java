/* Stand-in for Minecraft's net.minecraft.world.item.Item (host class): an item type. */
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {

    private final ResourceLocation id;
    private final int              maxStackSize;

    public Item(ResourceLocation id, int maxStackSize) {
        this.id           = id;
        this.maxStackSize = maxStackSize;
    }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }

    /**
     * Gives namespace:path, while Minecraft gives only the path.
     */
    @Override
    public String toString() { return id.toString(); }
}
