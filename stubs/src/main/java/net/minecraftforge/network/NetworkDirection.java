/* Stand-in for Forge's net.minecraftforge.network.NetworkDirection (host enum). */
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT }
