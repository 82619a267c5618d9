// Stand-in for Minecraft's Functional Blocks tab.
package net.minecraft.world.item;

import java.util.*;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Blocks;

public final class CreativeModeTabs {
	public static final ResourceKey<Object> FUNCTIONAL_BLOCKS = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "functional_blocks"));

	public static List<Item> functionalBlocks() {
		// Only the anvil seeds this list, unlike Minecraft's full Functional Blocks tab.
		List<Item> items = new ArrayList<>(List.of(Blocks.ANVIL.asItem()));
		CreativeModeTabEvents.modifyOutputEvent(FUNCTIONAL_BLOCKS).listeners.forEach(listener -> listener.accept(item -> items.add(item.asItem())));
		return items;
	}
}
