/* Stand-in for Minecraft's net.minecraft.world.entity.Entity (host class): id, position and world. */
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {

    private final UUID uuid;
    private double     x, y, z;
    private Level      level;

    public Entity(UUID uuid, Level level, double x, double y, double z) {
        this.uuid = uuid;
        moveTo(level, x, y, z);
    }

    /** Host only: moves the entity. */
    public void moveTo(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x; this.y = y; this.z = z;
    }

    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** getX */
    public double m_20185_() { return x; }
    /** getY */
    public double m_20186_() { return y; }
    /** getZ */
    public double m_20189_() { return z; }
    /** level */
    public Level m_9236_() { return level; }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
