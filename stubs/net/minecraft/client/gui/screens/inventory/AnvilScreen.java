// Stand-in for Minecraft's anvil screen: records the text it draws.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;

public class AnvilScreen {
	public final List<String> drawn = new ArrayList<>();
	private final AnvilMenu menu;
	private final Player player;

	public AnvilScreen(AnvilMenu menu, Player player) {
		this.menu = menu;
		this.player = player;
	}

	public void extractLabels() {
		int cost = menu.getCost();
		if (cost <= 0) return;
		// Text only; Minecraft colours an unaffordable cost red.
		if (cost >= 40 && !player.hasInfiniteMaterials()) drawn.add("Too Expensive!");
		else if (!menu.getSlot(2).getItem().isEmpty()) drawn.add("Enchantment Cost: " + cost);
	}
}
