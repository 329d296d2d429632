/* Stand-in for Minecraft's net.minecraft.network.chat.Component (host interface): a text. */
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();
}
