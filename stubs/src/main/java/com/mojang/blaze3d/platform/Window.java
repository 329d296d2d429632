/* Stand-in for Mojang's com.mojang.blaze3d.platform.Window (host class): an 854x480 window at GUI scale 2. */
package com.mojang.blaze3d.platform;

public class Window {
    /** getGuiScaledWidth */
    public int m_85445_() { return 427; }
}
