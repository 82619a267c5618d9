// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties.Property;

public class Block implements ItemLike {
	public final BlockBehaviour.Properties properties;
	public Item item;
	private final BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		this(properties, Map.of());
	}

	public Block(BlockBehaviour.Properties properties, Map<Property<?>, Object> defaultValues) {
		this.properties = properties;
		defaultState = new BlockState(this, defaultValues);
	}

	/**
	 * Drops one of the block's own item; Minecraft rolls its loot table.
	 */
	public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, Object blockEntity) {
		Item item = state.getBlock().asItem();
		if (item != null) level.addFreshEntity(new ItemEntity(new ItemStack(item)));
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	public String getDescriptionId() {
		return properties.descriptionId;
	}

	@Override
	public Item asItem() {
		return item;
	}
}
