/* Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (host class): the 36 main slots. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    public static final int SIZE = 36;

    /** Host only: the filled slots, in order. */
    public final List<ItemStack> items = new ArrayList<>();

    /** add: tops up stacks of the same item, then takes free slots; false when some did not fit. */
    public boolean m_36054_(ItemStack stack) {
        int left = stack.getCount();
        int max  = stack.getItem().m_41459_();
        for (ItemStack s : items) {
            if (left == 0) break;
            if (s.getItem() != stack.getItem() || s.getCount() >= max) continue;
            int moved = Math.min(left, max - s.getCount());
            s.setCount(s.getCount() + moved);
            left -= moved;
        }
        while (left > 0 && items.size() < SIZE) {
            int moved = Math.min(left, max);
            items.add(new ItemStack(stack.getItem(), moved));
            left -= moved;
        }
        stack.setCount(left);
        return left == 0;
    }
}
