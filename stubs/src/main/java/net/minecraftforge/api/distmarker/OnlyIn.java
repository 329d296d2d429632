/* Stand-in for Forge's net.minecraftforge.api.distmarker.OnlyIn (host annotation): a class for one side. */
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}
