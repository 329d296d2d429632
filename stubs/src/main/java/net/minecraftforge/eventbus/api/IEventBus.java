/* Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (host interface). */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** Registers every public @SubscribeEvent method of an object. */
    void register(Object target);

    /** Registers a listener; its event type is read from the lambda, as the real bus does. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener whose event type the event is an instance of. */
    boolean post(Event event);
}
