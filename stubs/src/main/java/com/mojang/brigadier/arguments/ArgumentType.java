/* Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType (host interface). */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one typed word. */
    T parse(String word) throws CommandSyntaxException;
}
