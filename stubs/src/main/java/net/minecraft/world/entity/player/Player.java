/* Stand-in for Minecraft's net.minecraft.world.entity.player.Player (host class): name, inventory and dropping items. */
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    private final String    name;
    private final Inventory inventory = new Inventory();

    public Player(String name, UUID uuid, Level level, double x, double y, double z) {
        super(uuid, level, x, y, z);
        this.name = name;
    }

    /** getName */
    public Component m_7755_() { return () -> name; }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** drop: throws the stack on the ground at the player's feet; the host prints it. */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        System.out.println("[world] " + name + " drops " + stack);
    }
}
