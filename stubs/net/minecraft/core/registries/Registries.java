// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Registries {
	/**
	 * Null registry here; Minecraft's registry keys have minecraft:root.
	 */
	public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "block"));
	public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "item"));
}
