// Stand-in for Minecraft's vanilla blocks and their items.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.*;

public final class Blocks {
	/**
	 * No item, so AIR.asItem() is null; Minecraft's air has Items.AIR.
	 */
	public static final Block AIR = register("air", new Block(new Properties(0, true)), false);
	public static final Block WATER = register("water", new Block(new Properties(0, true)), false);
	public static final Block STONE = block("stone", 2, false);
	public static final Block SAND = block("sand", 2, false);
	public static final Block ANVIL = register("anvil", new AnvilBlock(new Properties(2, false)), true);
	public static final Block STONE_SLAB = register("stone_slab",
			new Block(new Properties(1, false), Map.of(BlockStateProperties.SLAB_TYPE, SlabType.BOTTOM)), true);
	public static final Block RED_BED = block("red_bed", 1, false);
	public static final Block WHITE_CARPET = block("white_carpet", 1, false);
	public static final Block MOSS_CARPET = block("moss_carpet", 1, false);
	public static final Block SNOW = block("snow", 0, true);

	private static Block block(String name, int collision, boolean replaceable) {
		return register(name, new Block(new Properties(collision, replaceable)), true);
	}

	private static Block register(String name, Block block, boolean withItem) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", name));
		Registry.register(BuiltInRegistries.BLOCK, key, block);
		block.properties.setId(key);
		if (withItem) {
			ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, key.location());
			Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey)));
		}
		return block;
	}
}
