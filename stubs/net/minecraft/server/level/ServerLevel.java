// Stand-in for Minecraft's level, client or server: blocks, entities and level events.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class ServerLevel {
	public final List<Object> entities = new ArrayList<>();
	public final List<Integer> events = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public void setBlock(BlockPos pos, BlockState state, int flags) {
		// Flags ignored; in Minecraft they drive neighbour updates and client sync.
		blocks.put(pos, state);
	}

	public void removeBlock(BlockPos pos, boolean moving) {
		blocks.remove(pos);
	}

	public Object getBlockEntity(BlockPos pos) {
		return null;
	}

	public Fluids getFluidState(BlockPos pos) {
		return getBlockState(pos).is(Blocks.WATER) ? Fluids.WATER : Fluids.EMPTY;
	}

	public void levelEvent(int type, BlockPos pos, int data) {
		events.add(type);
	}

	public void addFreshEntity(Object entity) {
		entities.add(entity);
	}
}
