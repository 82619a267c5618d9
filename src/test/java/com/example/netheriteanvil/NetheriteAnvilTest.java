/*
 * Checks that the mod registers a fire-resistant Netherite Anvil listed with the functional
 * blocks, and that anvil menus at it make renames free, halve the remaining cost rounding up and
 * cap it at 40, while plain anvils keep their prices. It also checks that the client screen shows
 * that cost when only the looked-at block identifies the anvil. Falling netherite anvils must
 * crush a slab they land on, or drop as an item when walled in. screen() overwrites the one shared
 * Minecraft instance on each call.
 */
package com.example.netheriteanvil;

import static com.example.netheriteanvil.NetheriteAnvilMod.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs under the stand-in loader's agent, which loads the mod and applies its mixins. */
class NetheriteAnvilTest {
	private static final BlockPos POS = new BlockPos(0, 1, 0);

	@BeforeAll
	static void start() {
		Bootstrap.bootStrap();
	}

	@Test
	void loaderRegistersBlockAndItemInFunctionalBlocks() {
		assertEquals(id("netherite_anvil"), BuiltInRegistries.BLOCK.getKey(NETHERITE_ANVIL));
		assertEquals(id("netherite_anvil"), BuiltInRegistries.ITEM.getKey(NETHERITE_ANVIL_ITEM));
		assertTrue(NETHERITE_ANVIL_ITEM.isFireResistant());
		assertEquals("Netherite Anvil", new ItemStack(NETHERITE_ANVIL_ITEM).getHoverName().getString());
		assertTrue(CreativeModeTabs.functionalBlocks().contains(NETHERITE_ANVIL_ITEM));
	}

	private static ServerLevel levelWith(Block block) {
		ServerLevel level = new ServerLevel();
		level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
		level.setBlock(POS, block.defaultBlockState(), 3);
		return level;
	}

	/** Puts in an item with a prior-work penalty and extra items worth a level each, then types the name. */
	private static AnvilMenu fill(AnvilMenu menu, int penalty, int extra, String name) {
		ItemStack input = new ItemStack(Blocks.STONE);
		input.set(DataComponents.REPAIR_COST, penalty);
		menu.getSlot(0).set(input);
		// AnvilMenu.createResult charges one work level per item in slot 1, and every Slot.set and
		// setItemName reruns it.
		menu.getSlot(1).set(new ItemStack(Blocks.SAND, extra));
		menu.setItemName(name);
		return menu;
	}

	private static AnvilMenu menu(Block anvil, Player player, int penalty, int extra, String name) {
		return fill(new AnvilMenu(player, ContainerLevelAccess.create(levelWith(anvil), POS)), penalty, extra, name);
	}

	@Test
	void renamesAreFreeAndTakenWithNoLevels() {
		// With zero levels: a plain anvil would price this rename at 1 level and refuse it.
		AnvilMenu menu = menu(NETHERITE_ANVIL, new Player(0, false), 0, 0, "Rock");
		assertTrue(menu.stillValid());
		ItemStack named = menu.takeResult();
		assertEquals("Rock", named.getHoverName().getString());
		// Taking emptied both inputs, so the named stone goes back into slot 0 to test clearing
		// the name.
		menu.getSlot(0).set(named);
		menu.setItemName("");
		ItemStack plain = menu.takeResult();
		assertFalse(plain.isEmpty() || plain.has(DataComponents.CUSTOM_NAME));
		// Slot 0 is still empty after that take, so sand alone yields nothing.
		menu.getSlot(1).set(new ItemStack(Blocks.SAND, 5));
		assertTrue(menu.getSlot(2).getItem().isEmpty());
	}

	@Test
	void workLosesTheRenameLevelIsHalvedAndCappedAt40() {
		Player player = new Player(39, false);
		// A plain anvil charges 6 + 1 rename = 7; without the rename level, 6 is halved to 3.
		assertEquals(3, menu(NETHERITE_ANVIL, player, 0, 6, "Rock").getCost());
		// A blank name on an unnamed item is no rename, so 7 halves to 3.5, rounded up to 4.
		assertEquals(4, menu(NETHERITE_ANVIL, player, 0, 7, "").getCost());
		// Penalty 31 plus 64 work is far past 40, so the cost is capped at 40 and, unlike a plain
		// anvil, still gives a result.
		AnvilMenu menu = menu(NETHERITE_ANVIL, player, 31, 64, "");
		assertEquals(40, menu.getCost());
		assertTrue(menu.takeResult().isEmpty());
		player.experienceLevel = 45;
		assertFalse(menu.takeResult().isEmpty());
		assertEquals(5, player.experienceLevel);
	}

	@Test
	void vanillaAnvilKeepsItsCostsAndTooExpensive() {
		assertEquals(7, menu(Blocks.ANVIL, new Player(0, false), 0, 6, "Rock").getCost());
		// Cost 40 reaches the limit, so with no infinite materials slot 2 stays empty.
		assertTrue(menu(Blocks.ANVIL, new Player(0, false), 0, 40, "").getSlot(2).getItem().isEmpty());
	}

	private static List<String> screen(Block lookedAt, int penalty, int extra, String name) {
		Minecraft.getInstance().level = levelWith(lookedAt);
		Minecraft.getInstance().hitResult = new BlockHitResult(POS);
		Player player = new Player(0, false);
		// The menu gets no level, so the anvil kind is known only from the looked-at block set
		// above.
		AnvilMenu menu = new AnvilMenu(player, ContainerLevelAccess.NULL);
		AnvilScreen screen = new AnvilScreen(menu, player);
		fill(menu, penalty, extra, name);
		screen.extractLabels();
		return screen.drawn;
	}

	@Test
	void clientMenuAndScreenOnANetheriteAnvilShowTheCappedCost() {
		assertEquals(List.of("Enchantment Cost: 40"), screen(NETHERITE_ANVIL, 31, 64, ""));
		// A free rename costs 0, and extractLabels draws nothing for a cost of 0.
		assertEquals(List.of(), screen(NETHERITE_ANVIL, 0, 0, "Rock"));
		assertEquals(List.of("Too Expensive!"), screen(Blocks.ANVIL, 31, 64, ""));
	}

	/** Drops the block onto POS: the block left there, the level events and the items dropped. */
	private static List<Object> fall(Block block, Block onStone) {
		ServerLevel level = levelWith(onStone);
		// Starts at y 4, three blocks above POS; the entity is itself the first of level.entities.
		FallingBlockEntity entity = FallingBlockEntity.fall(level, new BlockPos(0, 4, 0), block.defaultBlockState());
		while (!entity.isRemoved()) entity.tick();
		// Filtering to ItemEntity leaves out the falling entity, so only drops are listed.
		return List.of(level.getBlockState(POS).getBlock(), level.events,
				level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).item().getItem()).toList());
	}

	@Test
	void fallingNetheriteAnvilCrushesTheSlabItLandsOnOrDropsWalledIn() {
		// Three blocks give 0.05 × (3 + 1) = 0.2 < 1, so the anvil survives; it takes the slab's
		// place with landing event 1031 and the slab drops.
		assertEquals(List.of(NETHERITE_ANVIL, List.of(1031), List.of(Blocks.STONE_SLAB.asItem())), fall(NETHERITE_ANVIL, Blocks.STONE_SLAB));
		ServerLevel level = levelWith(Blocks.AIR);
		FallingBlockEntity entity = FallingBlockEntity.fall(level, POS, NETHERITE_ANVIL.defaultBlockState());
		// Stone at POS and above it leaves no room, so the first tick lands and drops the anvil's
		// item.
		List.of(POS, POS.above()).forEach(pos -> level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3));
		entity.tick();
		assertEquals(Blocks.STONE, level.getBlockState(POS).getBlock());
		assertEquals(NETHERITE_ANVIL_ITEM, ((ItemEntity) level.entities.get(1)).item().getItem());
	}

	@Test
	void otherBlocksDropOnTheSlabAndAllLandOnAFreeSpot() {
		// On air it falls to y 1, rests on the stone and is placed with event 1031.
		assertEquals(List.of(NETHERITE_ANVIL, List.of(1031), List.of()), fall(NETHERITE_ANVIL, Blocks.AIR));
		// A plain anvil cannot replace the slab, so it breaks with event 1029 and drops, leaving
		// the slab.
		assertEquals(List.of(Blocks.STONE_SLAB, List.of(1029), List.of(Blocks.ANVIL.asItem())), fall(Blocks.ANVIL, Blocks.STONE_SLAB));
	}
}
