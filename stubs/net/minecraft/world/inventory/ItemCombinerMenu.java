// Stand-in for Minecraft's two-input menu: slots 0 and 1 in, 2 the result.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu {
	protected final ContainerLevelAccess access;
	protected final Player player;
	protected final Container inputSlots = new Container(2);
	protected final Container resultSlots = new Container(1);

	protected ItemCombinerMenu(Player player, ContainerLevelAccess access) {
		this.player = player;
		this.access = access;
	}

	protected abstract boolean isValidBlock(BlockState state);

	protected abstract boolean mayPickup(Player player, boolean hasItem);

	protected abstract void onTake(Player player, ItemStack result);

	public abstract void createResult();

	public Slot getSlot(int index) {
		// A new Slot each call; Minecraft keeps fixed slots.
		return index < 2 ? new Slot(this, inputSlots, index) : new Slot(this, resultSlots, 0);
	}

	public boolean stillValid() {
		// Checks only the block; Minecraft also requires the player to be near it. No level gives
		// true.
		return access.evaluate((level, pos) -> isValidBlock(level.getBlockState(pos)), true);
	}

	public ItemStack takeResult() {
		ItemStack result = resultSlots.getItem(0);
		if (!mayPickup(player, !result.isEmpty())) return ItemStack.EMPTY;
		onTake(player, result);
		return result;
	}

	public record Slot(ItemCombinerMenu menu, Container container, int index) {
		public ItemStack getItem() {
			return container.getItem(index);
		}

		public void set(ItemStack stack) {
			container.setItem(index, stack);
			if (container == menu.inputSlots) menu.createResult();
		}
	}
}
