package com.example.netheriteanvil.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes a falling netherite anvil land as a block wherever it can crush
 * its way in, instead of breaking or dropping as an item.
 *
 * <ol>
 *   <li>At RETURN of {@code causeFallDamage}, force {@code cancelDrop=false}
 *       so the anvil never breaks from the fall.</li>
 *   <li>Redirect {@code spawnAtLocation} (the item-drop attempt in {@code tick})
 *       so the anvil instead crushes a soft block at, above or below its
 *       position and places itself there.</li>
 *   <li>Skip {@code callOnBrokenAfterFall} for our anvil.</li>
 * </ol>
 */
@Mixin(FallingBlockEntity.class)
public abstract class FallingBlockEntityMixin {
	@Shadow private boolean cancelDrop;
	@Shadow private BlockState blockState;

	/**
	 * Forces {@code cancelDrop=false} for our anvil after vanilla has
	 * evaluated the fall, regardless of the fall distance.
	 */
	@Inject(method = "causeFallDamage", at = @At("RETURN"))
	private void netheriteAnvil$forceSurviveFallDamage(double fallDistance,
													  float damageModifier,
													  DamageSource damageSource,
													  CallbackInfoReturnable<Boolean> cir) {
		// Runs after vanilla may have set cancelDrop while evaluating the fall. Resetting it means
		// our anvil is never treated as broken.
		if (netheriteAnvil$isOurAnvil(blockState)) {
			cancelDrop = false;
		}
	}

	/**
	 * Redirect the {@code spawnAtLocation} call inside
	 * {@code FallingBlockEntity.tick()}. For our anvil, instead of dropping
	 * an item:
	 * <ol>
	 *   <li>Pick the first crushable tile of the position, the one above and
	 *       the one below (if none, drop as an item like vanilla), dropping
	 *       and removing whatever is there.</li>
	 *   <li>Place our anvil there (preserving waterlogging).</li>
	 *   <li>Fire the anvil landing level event.</li>
	 *   <li>Clear {@code cancelDrop}.</li>
	 * </ol>
	 */
	@Redirect(
			method = "tick",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/item/FallingBlockEntity;spawnAtLocation(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/level/ItemLike;)Lnet/minecraft/world/entity/item/ItemEntity;"
			),
			require = 0
	)
	private ItemEntity netheriteAnvil$crushInsteadOfDrop(FallingBlockEntity self,
														ServerLevel serverLevel,
														ItemLike item) {
		// Every other falling block keeps vanilla's item drop.
		if (!netheriteAnvil$isOurAnvil(blockState)) {
			return self.spawnAtLocation(serverLevel, item);
		}

		// Candidates are tried in order: own position, then above, then below. If none is
		// crushable, the anvil drops as an item so that no solid block is overwritten.
		BlockPos pos = self.blockPosition();
		BlockPos placePos = null;
		for (BlockPos candidate : new BlockPos[] { pos, pos.above(), pos.below() }) {
			BlockState state = serverLevel.getBlockState(candidate);
			if (netheriteAnvil$isCrushable(state, serverLevel, candidate)) {
				placePos = candidate;
				// Air needs no loot drop or removal.
				if (!state.isAir()) {
					// Crush: drop its loot and remove the block.
					Block.dropResources(state, serverLevel, candidate, serverLevel.getBlockEntity(candidate));
					serverLevel.removeBlock(candidate, false);
				}
				break;
			}
		}
		if (placePos == null) return self.spawnAtLocation(serverLevel, item);

		// If placePos still holds a crushable block, clear it before we
		// install the anvil.
		BlockState remaining = serverLevel.getBlockState(placePos);
		if (netheriteAnvil$isCrushable(remaining, serverLevel, placePos) && !remaining.isAir()) {
			Block.dropResources(remaining, serverLevel, placePos, serverLevel.getBlockEntity(placePos));
			serverLevel.removeBlock(placePos, false);
		}

		// Preserve waterlogging if the landing was on a hydrated tile.
		BlockState toPlace = blockState;
		if (toPlace.hasProperty(BlockStateProperties.WATERLOGGED)
				&& serverLevel.getFluidState(placePos).is(Fluids.WATER)) {
			toPlace = toPlace.setValue(BlockStateProperties.WATERLOGGED, true);
		}
		// Flag 3 both notifies neighbours and sends the change to clients.
		serverLevel.setBlock(placePos, toPlace, 3);
		// 1031: anvil landing event
		serverLevel.levelEvent(1031, placePos, 0);
		cancelDrop = false;
		// No item entity is spawned for our anvil.
		return null;
	}

	@Inject(method = "callOnBrokenAfterFall", at = @At("HEAD"), cancellable = true)
	private void netheriteAnvil$skipBrokenSound(Block block, BlockPos pos, CallbackInfo ci) {
		// Cancels the post-fall callback for our anvil every time, not only after it was placed.
		if (netheriteAnvil$isOurAnvil(blockState)) ci.cancel();
	}

	@Unique
	private static boolean netheriteAnvil$isOurAnvil(BlockState state) {
		Identifier key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		return key != null
				&& "netherite_anvil".equals(key.getNamespace())
				&& "netherite_anvil".equals(key.getPath());
	}

	/**
	 * Whether the tile can be crushed by our anvil: air, anything vanilla
	 * considers replaceable via a {@link DirectionalPlaceContext}, non-double
	 * slabs, beds, wool carpets, snow, moss carpets, and anything without a
	 * full collision shape.
	 */
	@Unique
	private static boolean netheriteAnvil$isCrushable(BlockState state, ServerLevel level, BlockPos pos) {
		// Air is crushable without building a placement context.
		if (state.isAir()) return true;
		try {
			// canBeReplaced → what vanilla's placement system says is safe.
			if (state.canBeReplaced(new DirectionalPlaceContext(
					level, pos, Direction.DOWN, ItemStack.EMPTY, Direction.UP))) {
				return true;
			}
		} catch (Throwable ignored) {
			// Defensive — fall through to the manual checks below.
		}
		// Slab: anything but a double slab is crushable.
		if (state.hasProperty(BlockStateProperties.SLAB_TYPE)) {
			// Top and bottom slabs are crushed; a double slab stops the anvil.
			return state.getValue(BlockStateProperties.SLAB_TYPE) != SlabType.DOUBLE;
		}
		if (state.is(BlockTags.BEDS)
				|| state.is(BlockTags.WOOL_CARPETS)
				|| state.is(Blocks.SNOW)
				|| state.is(Blocks.MOSS_CARPET)) {
			return true;
		}
		// Blocks with a full collision shape are never crushed.
		try {
			// Last resort: anything without a full collision shape is crushed. A failure here
			// counts as not crushable.
			return !state.isCollisionShapeFullBlock(level, pos);
		} catch (Throwable ignored) {
			return false;
		}
	}
}
