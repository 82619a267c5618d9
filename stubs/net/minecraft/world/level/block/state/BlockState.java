// Stand-in for Minecraft's block state.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties.Property;

public record BlockState(Block block, Map<Property<?>, Object> values) {
	public Block getBlock() {
		return block;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean is(Set<Block> tag) {
		return tag.contains(block);
	}

	public boolean hasProperty(Property<?> property) {
		return values.containsKey(property);
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(Property<T> property) {
		return (T) values.get(property);
	}

	public <T> BlockState setValue(Property<T> property, T value) {
		Map<Property<?>, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public boolean canBeReplaced(DirectionalPlaceContext context) {
		// Ignores the context; in Minecraft slabs and snow layers also look at the item held.
		return block.properties.replaceable;
	}

	public int collision() {
		return getValue(BlockStateProperties.SLAB_TYPE) == SlabType.DOUBLE ? 2 : block.properties.collision;
	}

	public boolean isCollisionShapeFullBlock(ServerLevel level, BlockPos pos) {
		return collision() == 2;
	}
}
