// Stand-in for the loader's IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
	/** Calls the listener with each posted event of the type it takes. */
	<T extends Event> void addListener(Consumer<T> listener);

	/** Registers the @SubscribeEvent methods of an object, or the static ones of a class. */
	void register(Object target);

	boolean post(Event event);
}
