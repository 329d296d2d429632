package org.brideRex.womplayzone.config;

/**
 * Holds one pair of fields per chat message: a boolean flag and a template string whose %name%
 * placeholders are filled by resolve. Every field is given a default here, so a new instance
 * already carries a full message set, and each setter overwrites a single entry.
 */
public class ZoneMessages {

    /**
     * Each _enabled flag sits next to the template it belongs to. Nothing in this class reads the
     * flags, so whether a disabled message is skipped is up to the code that calls the getters.
     */
    private boolean captureStart_enabled                   = true;
    /**
     * Uses the %location% placeholder, so a caller must pass a "location" key to resolve for it to
     * be replaced. A placeholder without a matching key stays in the text literally.
     */
    private String  captureStart                           = "§e⚑ §fAttention! You started capturing §b%location%§f — stay alert!";

    private boolean captureStartBroadcast_enabled          = true;
    /**
     * Carries two placeholders, %player% and %location%. resolve fills them in the order the
     * caller lists the pairs.
     */
    private String  captureStartBroadcast                  = "§c⚑ §e%player% §fstarted capturing §b%location%";

    private boolean captureProgressSelf_enabled            = true;
    private String  captureProgressSelf                    = "";

    private boolean captureProgressBroadcast_enabled       = true;
    private String  captureProgressBroadcast               = "§c⚑ §e%player% §fis capturing §b%location%";

    /**
     * The Capturer and Blocker messages cover one situation from two sides; only the Capturer
     * template takes a placeholder.
     */
    private boolean otherPlayerInZoneCapturer_enabled      = true;
    private String  otherPlayerInZoneCapturer              = "§e⚑ §fCapturing §b%location%§f — §cEnemy in zone! Progress paused.";

    private boolean otherPlayerInZoneBlocker_enabled       = true;
    /**
     * Has no placeholders, so resolve returns it unchanged whatever pairs are passed.
     */
    private String  otherPlayerInZoneBlocker               = "§c✘ §fCapture is impossible while other players are in the zone — §eeliminate them!";

    private boolean captureComplete_enabled                = true;
    /**
     * Names the area %zone%, while the start and progress messages use %location%. A caller
     * filling both kinds must supply the key each template actually uses.
     */
    private String  captureComplete                        = "§a⚑ §fZone §b%zone% §fcaptured! Rewards granted.";

    private boolean captureCompleteBroadcast_enabled       = true;
    private String  captureCompleteBroadcast               = "§a⚑ §e%player% §fcaptured §b%zone%§f!";

    private boolean playerDiedRollback_enabled             = true;
    private String  playerDiedRollback                     = "§c⚑ §e%player% §fdied — capture progress is rolling back...";

    private boolean captureCancelledLeft_enabled           = true;
    private String  captureCancelledLeft                   = "§c⚑ §fCapture of §b%zone% §fcancelled — capturer left the zone.";

    private boolean leftZone_enabled                       = true;
    /**
     * Like the blocker text, holds no placeholder, so any pairs given to resolve have no effect on
     * it.
     */
    private String  leftZone                               = "§c[CaptureZone] §fYou left the zone — progress is rolling back.";

    private boolean rollingBack_enabled                    = true;
    private String  rollingBack                            = "§c↩ §fZone §b%zone% §fis resetting — please wait...";

    private boolean zoneRestoring_enabled                  = true;
    private String  zoneRestoring                          = "§e[CaptureZone] §fZone §b%zone% §fis resetting — please wait!";

    private boolean cooldownWarning_enabled                = true;
    /**
     * %secs% is inserted as given, because resolve does no number formatting. The caller decides
     * whether a value such as 12 or 12.5 appears.
     */
    private String  cooldownWarning                        = "§6⚑ §fAttention! Territory §b%location%§f will be available for capture in §c%secs% §fsec.";

    private boolean inZoneCooldown_enabled                 = true;
    private String  inZoneCooldown                         = "§7This territory will be available for capture in §c%secs% §7sec.";

    private boolean zoneReady_enabled                      = true;
    private String  zoneReady                              = "§a[CaptureZone] §fTerritory §b%zone% §fis ready for capture!";

    private boolean notEnoughPlayers_enabled               = true;
    /**
     * Takes two counts, %online% and %required%. With pairs "online","3","required","5", the
     * parenthesised part shows 3/5 between its format codes.
     */
    private String  notEnoughPlayers                       = "§c[CaptureZone] §fCapture unavailable — §enot enough players online §f(§c%online%§f/§e%required%§f).";

    // ── Replaces %key% placeholders, pairs given as key, value, key, value... ──
    public static String resolve(String template, String... pairs) {
        // A null template, for example one cleared through a setter, yields an empty string rather
        // than an exception, so callers can send the result without their own null check.
        if (template == null) return "";
        // Strings are immutable, so each replace produces a new string and the template field
        // itself is never modified.
        String result = template;
        // Steps through the varargs two at a time. The i + 1 bound drops a trailing key that has
        // no value, so an odd-length list such as ("zone") leaves the text untouched, and an empty
        // list returns the template as is.
        for (int i = 0; i + 1 < pairs.length; i += 2)
            result = result.replace("%" + pairs[i] + "%", pairs[i + 1]);
        // Example: "%player% took %zone%" with "player","Kai","zone","Mine" gives "Kai took Mine".
        return result;
    }

    // ── Getters / Setters ────────────────────────────────────────────────────────
    public boolean isCaptureStart_enabled()                        { return captureStart_enabled; }
    /**
     * Plain accessors with no validation follow. A setter stores null or any string exactly as
     * given, and only resolve guards against null.
     */
    public void    setCaptureStart_enabled(boolean v)              { this.captureStart_enabled = v; }
    /**
     * Returns the stored template unresolved; callers pass it through resolve to fill its
     * placeholders.
     */
    public String  getCaptureStart()                               { return captureStart; }
    public void    setCaptureStart(String v)                       { this.captureStart = v; }

    public boolean isCaptureStartBroadcast_enabled()               { return captureStartBroadcast_enabled; }
    public void    setCaptureStartBroadcast_enabled(boolean v)     { this.captureStartBroadcast_enabled = v; }
    public String  getCaptureStartBroadcast()                      { return captureStartBroadcast; }
    public void    setCaptureStartBroadcast(String v)              { this.captureStartBroadcast = v; }

    public boolean isCaptureProgressSelf_enabled()                 { return captureProgressSelf_enabled; }
    public void    setCaptureProgressSelf_enabled(boolean v)       { this.captureProgressSelf_enabled = v; }
    public String  getCaptureProgressSelf()                        { return captureProgressSelf; }
    public void    setCaptureProgressSelf(String v)                { this.captureProgressSelf = v; }

    public boolean isCaptureProgressBroadcast_enabled()            { return captureProgressBroadcast_enabled; }
    public void    setCaptureProgressBroadcast_enabled(boolean v)  { this.captureProgressBroadcast_enabled = v; }
    public String  getCaptureProgressBroadcast()                   { return captureProgressBroadcast; }
    public void    setCaptureProgressBroadcast(String v)           { this.captureProgressBroadcast = v; }

    public boolean isOtherPlayerInZoneCapturer_enabled()           { return otherPlayerInZoneCapturer_enabled; }
    public void    setOtherPlayerInZoneCapturer_enabled(boolean v) { this.otherPlayerInZoneCapturer_enabled = v; }
    public String  getOtherPlayerInZoneCapturer()                  { return otherPlayerInZoneCapturer; }
    public void    setOtherPlayerInZoneCapturer(String v)          { this.otherPlayerInZoneCapturer = v; }

    public boolean isOtherPlayerInZoneBlocker_enabled()            { return otherPlayerInZoneBlocker_enabled; }
    public void    setOtherPlayerInZoneBlocker_enabled(boolean v)  { this.otherPlayerInZoneBlocker_enabled = v; }
    public String  getOtherPlayerInZoneBlocker()                   { return otherPlayerInZoneBlocker; }
    public void    setOtherPlayerInZoneBlocker(String v)           { this.otherPlayerInZoneBlocker = v; }

    public boolean isCaptureComplete_enabled()                     { return captureComplete_enabled; }
    public void    setCaptureComplete_enabled(boolean v)           { this.captureComplete_enabled = v; }
    public String  getCaptureComplete()                            { return captureComplete; }
    public void    setCaptureComplete(String v)                    { this.captureComplete = v; }

    public boolean isCaptureCompleteBroadcast_enabled()            { return captureCompleteBroadcast_enabled; }
    public void    setCaptureCompleteBroadcast_enabled(boolean v)  { this.captureCompleteBroadcast_enabled = v; }
    public String  getCaptureCompleteBroadcast()                   { return captureCompleteBroadcast; }
    public void    setCaptureCompleteBroadcast(String v)           { this.captureCompleteBroadcast = v; }

    public boolean isPlayerDiedRollback_enabled()                  { return playerDiedRollback_enabled; }
    public void    setPlayerDiedRollback_enabled(boolean v)        { this.playerDiedRollback_enabled = v; }
    public String  getPlayerDiedRollback()                         { return playerDiedRollback; }
    public void    setPlayerDiedRollback(String v)                 { this.playerDiedRollback = v; }

    public boolean isCaptureCancelledLeft_enabled()                { return captureCancelledLeft_enabled; }
    public void    setCaptureCancelledLeft_enabled(boolean v)      { this.captureCancelledLeft_enabled = v; }
    public String  getCaptureCancelledLeft()                       { return captureCancelledLeft; }
    public void    setCaptureCancelledLeft(String v)               { this.captureCancelledLeft = v; }

    public boolean isLeftZone_enabled()                            { return leftZone_enabled; }
    public void    setLeftZone_enabled(boolean v)                  { this.leftZone_enabled = v; }
    public String  getLeftZone()                                   { return leftZone; }
    public void    setLeftZone(String v)                           { this.leftZone = v; }

    public boolean isRollingBack_enabled()                         { return rollingBack_enabled; }
    public void    setRollingBack_enabled(boolean v)               { this.rollingBack_enabled = v; }
    public String  getRollingBack()                                { return rollingBack; }
    public void    setRollingBack(String v)                        { this.rollingBack = v; }

    public boolean isZoneRestoring_enabled()                       { return zoneRestoring_enabled; }
    public void    setZoneRestoring_enabled(boolean v)             { this.zoneRestoring_enabled = v; }
    public String  getZoneRestoring()                              { return zoneRestoring; }
    public void    setZoneRestoring(String v)                      { this.zoneRestoring = v; }

    public boolean isCooldownWarning_enabled()                     { return cooldownWarning_enabled; }
    public void    setCooldownWarning_enabled(boolean v)           { this.cooldownWarning_enabled = v; }
    public String  getCooldownWarning()                            { return cooldownWarning; }
    public void    setCooldownWarning(String v)                    { this.cooldownWarning = v; }

    public boolean isInZoneCooldown_enabled()                      { return inZoneCooldown_enabled; }
    public void    setInZoneCooldown_enabled(boolean v)            { this.inZoneCooldown_enabled = v; }
    public String  getInZoneCooldown()                             { return inZoneCooldown; }
    public void    setInZoneCooldown(String v)                     { this.inZoneCooldown = v; }

    public boolean isZoneReady_enabled()                           { return zoneReady_enabled; }
    public void    setZoneReady_enabled(boolean v)                  { this.zoneReady_enabled = v; }
    public String  getZoneReady()                                  { return zoneReady; }
    public void    setZoneReady(String v)                          { this.zoneReady = v; }

    /**
     * As with every pair above, the flag and the template are independent. Disabling the message
     * leaves the template intact, and replacing the template leaves the flag as it was.
     */
    public boolean isNotEnoughPlayers_enabled()                    { return notEnoughPlayers_enabled; }
    public void    setNotEnoughPlayers_enabled(boolean v)          { this.notEnoughPlayers_enabled = v; }
    public String  getNotEnoughPlayers()                           { return notEnoughPlayers; }
    /**
     * A template without %online% or %required% is accepted; resolve simply finds nothing to
     * replace for those keys.
     */
    public void    setNotEnoughPlayers(String v)                   { this.notEnoughPlayers = v; }
}
