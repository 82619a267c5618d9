// Stand-in for Minecraft's falling block.
package net.minecraft.world.entity.item;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity {
	private ServerLevel level;
	private BlockPos pos;
	private BlockState blockState;
	private boolean cancelDrop;
	private boolean removed;
	private int fallDistance;

	public static FallingBlockEntity fall(ServerLevel level, BlockPos pos, BlockState state) {
		FallingBlockEntity entity = new FallingBlockEntity();
		entity.level = level;
		entity.pos = pos;
		entity.blockState = state;
		level.removeBlock(pos, false);
		level.addFreshEntity(entity);
		return entity;
	}

	public BlockPos blockPosition() {
		return pos;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void tick() {
		if (removed) return;
		// Moves one block a tick; Minecraft moves by velocity under gravity.
		if (level.getBlockState(pos).collision() == 0 && level.getBlockState(pos.below()).collision() < 2) {
			pos = pos.below();
			fallDistance++;
			return;
		}
		causeFallDamage(fallDistance, 1.0F, new DamageSource("fallingBlock"));
		removed = true;
		Block block = blockState.getBlock();
		if (cancelDrop) {
			callOnBrokenAfterFall(block, pos);
		} else if (level.getBlockState(pos).canBeReplaced(new DirectionalPlaceContext(level, pos, Direction.DOWN, ItemStack.EMPTY, Direction.UP))) {
			level.setBlock(pos, blockState, 3);
			if (block instanceof AnvilBlock) level.levelEvent(1031, pos, 0);
		} else {
			callOnBrokenAfterFall(block, pos);
			spawnAtLocation(level, block);
		}
	}

	public boolean causeFallDamage(double fallDistance, float damageModifier, DamageSource damageSource) {
		// 5% a block fallen; with no chipped anvil here, an anvil breaks only once that reaches 1.
		if (blockState.is(BlockTags.ANVIL) && 0.05 * (fallDistance * damageModifier + 1) >= 1) cancelDrop = true;
		return false;
	}

	public void callOnBrokenAfterFall(Block block, BlockPos pos) {
		if (block instanceof AnvilBlock) level.levelEvent(1029, pos, 0);
	}

	public ItemEntity spawnAtLocation(ServerLevel level, ItemLike item) {
		ItemEntity entity = new ItemEntity(new ItemStack(item));
		level.addFreshEntity(entity);
		return entity;
	}
}
