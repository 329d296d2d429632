/*
 * Client map of zone bounds and capture flags, keyed by lower-cased zone name. put and remove edit
 * it, and ZoneBorderRenderer iterates getAll every frame to draw the walls.
 */
package org.brideRex.womplayzone.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side zone bounds + capture state store.
 */
public class ClientZoneStore {

    public static class ZoneBounds {
        public final double x1, y1, z1, x2, y2, z2;
        /**
         * Mutable, unlike the coordinates, so a status change can update an existing entry in
         * place instead of replacing it.
         */
        public boolean capturing;
        public boolean onCooldown;

        public ZoneBounds(double x1, double y1, double z1,
                          double x2, double y2, double z2,
                          boolean capturing, boolean onCooldown) {
            this.x1 = x1; this.y1 = y1; this.z1 = z1;
            this.x2 = x2; this.y2 = y2; this.z2 = z2;
            this.capturing  = capturing;
            this.onCooldown = onCooldown;
        }
    }

    private static final Map<String, ZoneBounds> active = new HashMap<>();

    public static void put(String name,
                           double x1, double y1, double z1,
                           double x2, double y2, double z2,
                           boolean capturing, boolean onCooldown) {
        // Lower-casing makes names case-insensitive, so put("Base") and remove("BASE") hit the
        // same entry.
        String key = name.toLowerCase();
        ZoneBounds existing = active.get(key);
        // The entry is kept and only its flags updated when all six coordinates match exactly; any
        // change in bounds swaps in a new object.
        if (existing != null && existing.x1 == x1 && existing.y1 == y1 && existing.z1 == z1
                && existing.x2 == x2 && existing.y2 == y2 && existing.z2 == z2) {
            existing.capturing = capturing;
            existing.onCooldown = onCooldown;
        } else {
            active.put(key, new ZoneBounds(x1, y1, z1, x2, y2, z2, capturing, onCooldown));
        }
    }

    public static void remove(String name) {
        active.remove(name.toLowerCase());
    }

    public static Map<String, ZoneBounds> getAll() { return active; }
    public static void clear() { active.clear(); }
}
