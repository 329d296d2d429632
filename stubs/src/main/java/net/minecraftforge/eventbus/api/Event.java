/* Stand-in for Forge's net.minecraftforge.eventbus.api.Event (host class): the base of every event. */
package net.minecraftforge.eventbus.api;

public class Event {
}
