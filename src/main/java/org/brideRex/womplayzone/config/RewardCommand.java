/*
 * The command reward of a zone: when enabled, the server runs the command, with %player% replaced by
 * the capturer's name, once the capture completes. A new one is disabled.
 */
package org.brideRex.womplayzone.config;

public class RewardCommand {

    private boolean enabled = false;
    private String  command = "";

    public boolean isEnabled()           { return enabled; }
    public void    setEnabled(boolean v) { this.enabled = v; }
    public String  getCommand()          { return command; }
    public void    setCommand(String v)  { this.command = v; }
}
