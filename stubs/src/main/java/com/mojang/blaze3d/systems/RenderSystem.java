/* Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem (host class). A renderer is not
 * rebuilt: the render state calls do nothing here. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static void enableBlend()                                   {}
    public static void disableBlend()                                  {}
    public static void defaultBlendFunc()                              {}
    public static void depthMask(boolean mask)                         {}
    public static void enableCull()                                    {}
    public static void disableCull()                                   {}
    public static void setShaderColor(float r, float g, float b, float a) {}
    public static void setShader(Supplier<ShaderInstance> shader)      {}
}
