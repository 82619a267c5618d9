// Stand-in for Minecraft's anvil menu, with a plain cost rule.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class AnvilMenu extends ItemCombinerMenu {
	private final DataSlot cost = new DataSlot();
	private boolean onlyRenaming;
	private String itemName;

	public AnvilMenu(Player player, ContainerLevelAccess access) {
		super(player, access);
	}

	public int getCost() {
		return cost.get();
	}

	public void setItemName(String name) {
		itemName = name;
		createResult();
	}

	@Override
	protected boolean isValidBlock(BlockState state) {
		return state.is(BlockTags.ANVIL);
	}

	@Override
	protected boolean mayPickup(Player player, boolean hasItem) {
		return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
	}

	@Override
	protected void onTake(Player player, ItemStack result) {
		// Both inputs are emptied and the anvil never wears; Minecraft may chip it on use.
		if (!player.hasInfiniteMaterials()) player.experienceLevel -= cost.get();
		inputSlots.setItem(0, ItemStack.EMPTY);
		inputSlots.setItem(1, ItemStack.EMPTY);
		createResult();
	}

	@Override
	public void createResult() {
		ItemStack input = inputSlots.getItem(0);
		ItemStack extra = inputSlots.getItem(1);
		boolean blank = StringUtil.isBlank(itemName);
		int rename = !input.isEmpty() && (blank ? input.has(DataComponents.CUSTOM_NAME)
				: !itemName.equals(input.getHoverName().getString())) ? 1 : 0;
		// One work level per item in slot 1, of any kind; Minecraft's anvil gives no result for an
		// unrelated item except a rename.
		int work = input.isEmpty() ? 0 : extra.getCount() + rename;
		ItemStack result = ItemStack.EMPTY;
		onlyRenaming = false;
		cost.set(0);
		if (work > 0) {
			int penalty = input.getOrDefault(DataComponents.REPAIR_COST, 0) + extra.getOrDefault(DataComponents.REPAIR_COST, 0);
			cost.set(penalty + work);
			if (work == rename) {
				onlyRenaming = true;
				if (cost.get() >= 40) cost.set(39);
			}
			if (cost.get() < 40 || player.hasInfiniteMaterials()) {
				result = input.copy();
				if (blank) result.remove(DataComponents.CUSTOM_NAME);
				else result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
				result.set(DataComponents.REPAIR_COST, penalty * 2 + 1);
			}
		}
		resultSlots.setItem(0, result);
	}
}
