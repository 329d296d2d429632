/*
 * Holds one zone's definition as a plain object that Gson reads and writes: its name, world id,
 * display labels, an axis-aligned box, timings in seconds and reward settings. The coordinate
 * constructor sorts each axis so that x1, y1 and z1 form the minimum corner, which contains relies
 * on. The timing getters convert seconds to ticks, and getDisplayWorld turns the world id into a
 * label when no custom one is set.
 */
package org.brideRex.womplayzone.zone;

import java.util.ArrayList;
import java.util.List;

import org.brideRex.womplayzone.config.RewardCommand;
import org.brideRex.womplayzone.config.RewardItem;

public class Zone {

    private String name;
    private String world;

    // Human-readable names
    private String nameworlds   = "Raid";
    private String namelocation = "";

    private double x1, y1, z1;
    private double x2, y2, z2;

    /**
     * These initializers apply to zones built by either constructor.
     */
    private long captureSeconds  = 120;
    private long cooldownSeconds = 300;
    private long playerresetSeconds = 15;

    private int maxPlayers = 0;

    private List<RewardItem>  rewardItems = new ArrayList<>();
    private RewardCommand     rewardCommand = new RewardCommand();

    /**
     * Gson uses this constructor and then sets the fields, so keys missing from a JSON file keep
     * the initializer values above.
     */
    public Zone() {}

    public Zone(String name, String world,
                double x1, double y1, double z1,
                double x2, double y2, double z2) {
        this.name  = name;
        this.world = world;
        // Sorting each axis lets callers pass the corners in any order. For example, x values 10
        // and 2 with y values 5 and 8 give x from 2 to 10 and y from 5 to 8.
        this.x1 = Math.min(x1, x2); this.x2 = Math.max(x1, x2);
        this.y1 = Math.min(y1, y2); this.y2 = Math.max(y1, y2);
        this.z1 = Math.min(z1, z2); this.z2 = Math.max(z1, z2);
    }

    public boolean contains(double x, double y, double z) {
        // Bounds are inclusive on every face, so a point exactly on x2 is inside. The test assumes
        // each minimum is not above its maximum.
        return x >= x1 && x <= x2 &&
               y >= y1 && y <= y2 &&
               z >= z1 && z <= z2;
    }

    /**
     * Seconds times 20 ticks per second; the default 120 s gives 2400 ticks.
     */
    public long getCaptureTicks()    { return captureSeconds   * 20L; }
    public long getCooldownTicks()   { return cooldownSeconds  * 20L; }
    public long getPlayerresetTicks(){ return playerresetSeconds * 20L; }

    /** Display world name from custom field, fallback to a short form of the world ID. */
    public String getDisplayWorld() {
        // nameworlds defaults to "Raid", so the fallback runs only when it has been set to null or
        // empty.
        if (nameworlds != null && !nameworlds.isEmpty()) return nameworlds;
        return shortWorld(world);
    }

    private static String shortWorld(String w) {
        // The substring checks run in this order, so an id such as minecraft:the_end matches the
        // third check. An id that matches none of them loses everything up to its first colon, so
        // mymod:arena becomes arena.
        if (w.contains("overworld")) return "Overworld";
        if (w.contains("nether"))    return "Nether";
        if (w.contains("end"))       return "The End";
        int c = w.indexOf(':');
        return c >= 0 ? w.substring(c + 1) : w;
    }

    // ── Getters / Setters ───────────────────────────────────────────────────
    public String getName()            { return name; }
    public void   setName(String v)    { this.name = v; }
    public String getWorld()           { return world; }
    public void   setWorld(String v)   { this.world = v; }

    public String getNameworlds()      { return nameworlds; }
    public void   setNameworlds(String v) { this.nameworlds = v; }
    public String getNamelocation()    { return namelocation; }
    public void   setNamelocation(String v) { this.namelocation = v; }
    /** Display location: prefer namelocation, else empty. */
    public String getDisplayLocation() {
        // Never returns null: a null namelocation becomes the empty string.
        return (namelocation != null && !namelocation.isEmpty()) ? namelocation : "";
    }

    /**
     * The setters do not reorder corners. Callers must keep each 1 value at or below its 2 value,
     * or contains matches nothing on that axis.
     */
    public double getX1() { return x1; } public void setX1(double v) { x1=v; }
    public double getY1() { return y1; } public void setY1(double v) { y1=v; }
    public double getZ1() { return z1; } public void setZ1(double v) { z1=v; }
    public double getX2() { return x2; } public void setX2(double v) { x2=v; }
    public double getY2() { return y2; } public void setY2(double v) { y2=v; }
    public double getZ2() { return z2; } public void setZ2(double v) { z2=v; }

    public long getCaptureSeconds()   { return captureSeconds; }
    public void setCaptureSeconds(long v) { captureSeconds = v; }
    public long getCooldownSeconds()  { return cooldownSeconds; }
    public void setCooldownSeconds(long v){ cooldownSeconds = v; }
    public long getPlayerresetSeconds()       { return playerresetSeconds; }
    public void setPlayerresetSeconds(long v) { playerresetSeconds = v; }

    public int  getMaxPlayers()     { return maxPlayers; }
    public void setMaxPlayers(int v){ maxPlayers = v; }

    /**
     * Returns the live list, so adding to it, as ZoneManager.createZone does, changes the zone
     * directly.
     */
    public List<RewardItem>  getRewardItems()   { return rewardItems; }
    public void setRewardItems(List<RewardItem> v)  { rewardItems = v; }
    public RewardCommand getRewardCommand()      { return rewardCommand; }
    public void setRewardCommand(RewardCommand v) { rewardCommand = v; }
}
