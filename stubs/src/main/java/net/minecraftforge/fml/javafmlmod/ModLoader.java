// Stand-in for the loader's mod loading, as it runs on a game that is client and server at once:
// it finds the @Mod classes on the class path and constructs each with a mod bus of its own,
// registers every class marked @Mod.EventBusSubscriber on the bus its mark names, then posts
// registration, the attribute event and the client's renderer registration on each mod bus.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
	private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

	private ModLoader() {
	}

	/** Loads every mod once; later calls find them loaded. Returns the mod ids. */
	public static synchronized List<String> loadMods() {
		if (!MOD_BUSES.isEmpty())
			return List.copyOf(MOD_BUSES.keySet());
		List<Class<?>> classes = scanClassPath();
		for (Class<?> type : classes) {
			Mod mod = type.getAnnotation(Mod.class);
			if (mod == null)
				continue;
			IEventBus bus = new EventBus();
			MOD_BUSES.put(mod.value(), bus);
			FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(bus);
			try {
				type.getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Failed to construct mod " + mod.value(), e);
			}
		}
		FMLJavaModLoadingContext.current = null;
		for (Class<?> type : classes) {
			Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
			if (subscriber != null)
				(subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUSES.get(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
		}
		MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent()));
		MOD_BUSES.values().forEach(bus -> bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS)));
		MOD_BUSES.values().forEach(bus -> bus.post(new EntityRenderersEvent.RegisterRenderers()));
		return List.copyOf(MOD_BUSES.keySet());
	}

	/** Every class in the class path's directories, in a stable order. */
	private static List<Class<?>> scanClassPath() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		List<String> names = new ArrayList<>();
		try {
			for (URL root : Collections.list(loader.getResources(""))) {
				if (!"file".equals(root.getProtocol()))
					continue;
				Path dir = Path.of(root.toURI());
				try (Stream<Path> files = Files.walk(dir)) {
					files.map(dir::relativize).map(Path::toString).filter(name -> name.endsWith(".class") && !name.contains("-"))
							.map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.')).forEach(names::add);
				}
			}
			Collections.sort(names);
			List<Class<?>> classes = new ArrayList<>();
			for (String name : names)
				classes.add(Class.forName(name, false, loader));
			return classes;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
