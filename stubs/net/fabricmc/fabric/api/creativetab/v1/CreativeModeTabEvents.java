// Stand-in for Fabric API's creative tab events.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabEvents {
	private static final Map<ResourceKey<?>, Event> EVENTS = new HashMap<>();

	public static Event modifyOutputEvent(ResourceKey<?> tab) {
		return EVENTS.computeIfAbsent(tab, key -> new Event());
	}

	public static final class Event {
		public final List<Consumer<FabricCreativeModeTabOutput>> listeners = new ArrayList<>();

		public void register(Consumer<FabricCreativeModeTabOutput> listener) {
			listeners.add(listener);
		}
	}
}
