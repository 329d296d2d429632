/* Stand-in for Minecraft's net.minecraft.world.item.ItemStack (host class): a count of one item. */
package net.minecraft.world.item;

public class ItemStack {

    private final Item item;
    private int        count;

    public ItemStack(Item item, int count) {
        this.item  = item;
        this.count = count;
    }

    // ── Host only ──
    public Item getItem()           { return item; }
    public int  getCount()          { return count; }
    public void setCount(int count) { this.count = count; }

    @Override
    public String toString() { return count + " " + item; }
}
