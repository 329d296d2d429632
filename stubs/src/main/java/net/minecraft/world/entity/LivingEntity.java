/* Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (host class): an entity that can die. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(UUID uuid, Level level, double x, double y, double z) {
        super(uuid, level, x, y, z);
    }
}
