package com.example.netheriteanvil.mixin;

import com.example.netheriteanvil.NetheriteAnvilClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Display-side changes for the anvil screen. We:
 *
 * <ol>
 *   <li>Remember whether the screen was opened on a netherite anvil (the
 *       block the player is looking at) and store it in
 *       {@link NetheriteAnvilClientState} for the menu mixin;</li>
 *   <li>Show a cost of 0 when there is nothing to pay, and otherwise the
 *       menu's cost capped at 40;</li>
 *   <li>Raise the {@code 40} threshold in {@code extractLabels} to
 *       1 000 000 on a netherite anvil so "Too Expensive!" is never shown.</li>
 * </ol>
 */
@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin {

	/**
	 * Per-screen copy of the flag. The display hooks read this field, not the shared global, so a
	 * later screen can't change them.
	 */
	@Unique private boolean netheriteAnvil$openedFromNetheriteAnvil = false;

	@Inject(method = "<init>", at = @At("RETURN"))
	private void netheriteAnvil$rememberOpeningBlock(CallbackInfo ci) {
		// Reset first so a non-anvil target or a failure never leaves a true from an earlier
		// screen.
		NetheriteAnvilClientState.lastOpenedWasNetheriteAnvil = false;
		try {
			Minecraft mc = Minecraft.getInstance();
			// Takes the block under the crosshair to be the anvil that opened this screen.
			if (mc.hitResult instanceof BlockHitResult blockHit
					&& mc.level != null) {
				BlockState state = mc.level.getBlockState(blockHit.getBlockPos());
				if (isOurBlock(state.getBlock())) {
					netheriteAnvil$openedFromNetheriteAnvil = true;
					NetheriteAnvilClientState.lastOpenedWasNetheriteAnvil = true;
				}
			}
		} catch (Throwable ignored) {
			// Leave both flags false — fallback is stock vanilla UI
		}
	}

	@Redirect(
			method = "extractLabels",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/AnvilMenu;getCost()I")
	)
	private int netheriteAnvil$costForDisplay(AnvilMenu menu) {
		int cost = menu.getCost();
		if (!netheriteAnvil$openedFromNetheriteAnvil) return cost;

		// Nothing to pay or no second input: show 0.
		if (cost <= 0) return 0;
		try {
			// Slot 1 is the second input. When it is empty, 0 is displayed even if the menu's cost
			// is positive.
			if (menu.getSlot(1).getItem().isEmpty()) return 0;
		} catch (Throwable ignored) {
			// fall through to the capped cost
		}
		// Real cost, capped at 40.
		return Math.min(40, cost);
	}

	/**
	 * Lifts the screen's {@code 40} "too expensive" threshold when the
	 * screen was opened on a netherite anvil.
	 */
	@ModifyConstant(
			method = "extractLabels",
			constant = @Constant(intValue = 40)
	)
	private int netheriteAnvil$raiseScreenTooExpensiveThreshold(int original) {
		// Uses the per-screen flag, so this matches the cost display above.
		return netheriteAnvil$openedFromNetheriteAnvil ? 1_000_000 : original;
	}

	@Unique
	private static boolean isOurBlock(Block block) {
		Identifier key = BuiltInRegistries.BLOCK.getKey(block);
		return key != null
				&& "netherite_anvil".equals(key.getNamespace())
				&& "netherite_anvil".equals(key.getPath());
	}
}
