// Stand-in for Minecraft's crosshair target on a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Carries only the block position here, while Minecraft's BlockHitResult also records the hit face
 * and location.
 */
public record BlockHitResult(BlockPos pos) implements HitResult {
	public BlockPos getBlockPos() {
		return pos;
	}
}
