/* Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (host class): holds the command tree
 * and runs typed commands down it. A node whose requirement fails for the source is not there. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Splits on whitespace alone, so quoted strings and greedy arguments spanning spaces do
        // not parse.
        for (String word : input.trim().split("\\s+")) {
            node = child(node, word, source, arguments);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The child that takes the word, literals first, or null. */
    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source,
                                       Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> c : node.getChildren()) {
            if (c instanceof LiteralArgumentBuilder<?> lit && lit.getLiteral().equals(word) && c.canUse(source)) return c;
        }
        for (ArgumentBuilder<S, ?> c : node.getChildren()) {
            // Takes the first usable argument child and lets its parse error escape, while
            // Brigadier tries every matching branch.
            if (c instanceof RequiredArgumentBuilder<?, ?> arg && c.canUse(source)) {
                arguments.put(arg.getName(), arg.getType().parse(word));
                return c;
            }
        }
        return null;
    }
}
