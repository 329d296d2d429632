/*
 * Keeps each player's two selected corner positions and their world ids in a static map keyed by
 * UUID. Callers fill a Selection obtained from getOrCreate and drop it with clear.
 */
package org.brideRex.womplayzone.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

/**
 * Temporary per-player pos1/pos2 selection.
 * Held purely in memory.
 */
public class PlayerSession {

    public static class Selection {
        public BlockPos pos1;
        public String   world1;
        public BlockPos pos2;
        public String   world2;

        public boolean isComplete()      { return pos1 != null && pos2 != null; }
        /**
         * False whenever world1 is null, even if world2 is also null. isComplete does not look at
         * worlds, so callers need to check both.
         */
        public boolean isSameWorld()     { return world1 != null && world1.equals(world2); }
    }

    private static final Map<UUID, Selection> sessions = new HashMap<>();

    public static Selection getOrCreate(UUID uuid) {
        // Returns the stored instance, so writes to its fields persist until clear is called.
        return sessions.computeIfAbsent(uuid, k -> new Selection());
    }

    public static void clear(UUID uuid) {
        sessions.remove(uuid);
    }
}
