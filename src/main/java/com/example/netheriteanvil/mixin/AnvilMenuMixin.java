package com.example.netheriteanvil.mixin;

import com.example.netheriteanvil.NetheriteAnvilClientState;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adjusts the anvil menu's repair/rename cost on the netherite anvil:
 *
 * <ul>
 *   <li>A pure rename costs {@code 0}.</li>
 *   <li>Otherwise one level is taken off when the name changes, then the
 *       cost is halved (rounded up, at least 1) and capped at 40.</li>
 * </ul>
 *
 * <p>The "is this a netherite anvil" check uses two paths:
 * <ul>
 *   <li>Menus with level access: block-position evaluation through
 *       {@link ContainerLevelAccess}.</li>
 *   <li>Menus without level access (client side): fall back to the
 *       {@link NetheriteAnvilClientState} flag set by the anvil screen
 *       mixin when the screen was opened.</li>
 * </ul>
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuMixin {

	@Shadow @Final private DataSlot cost;              // cost shown in the menu
	@Shadow private boolean onlyRenaming;              // true ⇒ only the name is being changed
	@Shadow private String itemName;                   // string the player typed in the name field

	/**
	 * Accepts our block so the menu stays usable while the player is at a netherite anvil. Other
	 * blocks keep vanilla's check.
	 */
	@Inject(method = "isValidBlock", at = @At("HEAD"), cancellable = true)
	private void netheriteAnvil$allowOurBlock(BlockState state, CallbackInfoReturnable<Boolean> cir) {
		if (isOurBlock(state.getBlock())) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * On a netherite anvil the result can be taken whenever there is one and
	 * the player can pay the cost, including a cost of 0.
	 */
	@Inject(method = "mayPickup", at = @At("HEAD"), cancellable = true)
	private void netheriteAnvil$allowFreeTake(Player player, boolean hasItem,
											  CallbackInfoReturnable<Boolean> cir) {
		if (!isNetheriteAnvil()) return;
		// This replaces vanilla's result outright, so a cost of 0 no longer blocks the take. A
		// result item is still required.
		boolean canAfford = player.hasInfiniteMaterials() || player.experienceLevel >= cost.get();
		cir.setReturnValue(canAfford && hasItem);
	}

	/**
	 * Raise every {@code 40} in {@code createResult} to an unreachable value
	 * on a netherite anvil so the result is never "too expensive". On other
	 * anvils we keep vanilla's behaviour.
	 */
	@ModifyConstant(
			method = "createResult",
			constant = @Constant(intValue = 40)
	)
	private int netheriteAnvil$raiseAllFortyThresholds(int original) {
		// Hits every 40 literal in createResult, not only the too-expensive check. 1_000_000 is
		// simply out of reach.
		return isNetheriteAnvil() ? 1_000_000 : original;
	}

	/**
	 * After {@code createResult} has computed the cost, take one level off if
	 * the name changes, then halve it (rounding up) and cap it at 40 — unless
	 * the operation is a pure rename, in which case the cost is forced to 0.
	 */
	@Inject(method = "createResult", at = @At("RETURN"))
	private void netheriteAnvil$applyDiscountAndCap(CallbackInfo ci) {
		if (!isNetheriteAnvil()) return;
		int value = cost.get();
		// A cost of 0 or less has nothing to discount and is left as computed.
		if (value <= 0) return;

		// The name changes when the typed name differs from the item's
		// current display name, or, with no name typed, when the item has a
		// custom name that gets removed.
		boolean nameChanged = false;
		// Any failure while reading the input leaves nameChanged false, so no level is taken off.
		try {
			ItemStack input = ((ItemCombinerMenuAccessor) (Object) this)
					.netheriteAnvil$getInputSlots().getItem(0);
			if (!input.isEmpty()) {
				String current = input.getHoverName().getString();
				String wanted = itemName;
				if (wanted != null && !StringUtil.isBlank(wanted)) {
					nameChanged = !wanted.equals(current);
				} else {
					nameChanged = input.has(DataComponents.CUSTOM_NAME);
				}
			}
		} catch (Throwable ignored) {
			// keep nameChanged false
		}

		// Don't charge the level vanilla adds for a name change.
		if (nameChanged && value > 0) {
			value--;
		}

		// A pure rename, or a cost that was only the rename level, becomes free.
		if (onlyRenaming || value <= 0) {
			cost.set(0);
			return;
		}

		// Halving rounds up: 7 gives (7+1)/2 = 4, 100 gives 50 and is then capped to 40. max(1, …)
		// keeps any charged operation at least 1.
		int discounted = Math.max(1, (value + 1) / 2);
		cost.set(Math.min(40, discounted));
	}

	private boolean isNetheriteAnvil() {
		try {
			// The cast goes through Object because the mixin class does not declare the accessor
			// interface at compile time.
			ContainerLevelAccess access = ((ItemCombinerMenuAccessor) (Object) this).netheriteAnvil$getAccess();
			// Client-side menus carry no level access, so the block at the menu's position can't
			// be read.
			if (access == null || access == ContainerLevelAccess.NULL) {
				// No level access: use the flag set when the screen was opened.
				return NetheriteAnvilClientState.lastOpenedWasNetheriteAnvil;
			}
			// Reads the block at the menu's position. false is returned when the access has no
			// level to evaluate.
			return access.evaluate((level, pos) -> isOurBlock(level.getBlockState(pos).getBlock()), false);
		} catch (Throwable t) {
			// Any failure is treated as a normal anvil.
			return false;
		}
	}

	/**
	 * Matches by registry key rather than by block instance. A block without a key never matches.
	 */
	private static boolean isOurBlock(Block block) {
		Identifier key = BuiltInRegistries.BLOCK.getKey(block);
		return key != null
				&& "netherite_anvil".equals(key.getNamespace())
				&& "netherite_anvil".equals(key.getPath());
	}
}
