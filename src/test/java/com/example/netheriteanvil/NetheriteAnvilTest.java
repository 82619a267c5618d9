package com.example.netheriteanvil;

import static com.example.netheriteanvil.NetheriteAnvilMod.NETHERITE_ANVIL;
import static com.example.netheriteanvil.NetheriteAnvilMod.NETHERITE_ANVIL_ITEM;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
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

/** Runs under the stand-in loader's agent: the mod comes in through its fabric.mod.json, with its mixins applied. */
class NetheriteAnvilTest {
	private static final BlockPos POS = new BlockPos(0, 1, 0);

	@BeforeAll
	static void start() {
		Bootstrap.bootStrap();
	}

	@Test
	void loaderRegistersBlockAndItemInFunctionalBlocks() {
		Identifier id = Identifier.fromNamespaceAndPath("netherite_anvil", "netherite_anvil");
		assertEquals(id, BuiltInRegistries.BLOCK.getKey(NETHERITE_ANVIL));
		assertEquals(id, BuiltInRegistries.ITEM.getKey(NETHERITE_ANVIL_ITEM));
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

	private static AnvilMenu menu(Block anvil, Player player, int penalty, int extra, String name) {
		return fill(new AnvilMenu(player, ContainerLevelAccess.create(levelWith(anvil), POS)), penalty, extra, name);
	}

	/** Puts in an item with a prior-work penalty and extra items worth a level each, and types the name. */
	private static AnvilMenu fill(AnvilMenu menu, int penalty, int extra, String name) {
		ItemStack input = new ItemStack(Blocks.STONE);
		input.set(DataComponents.REPAIR_COST, penalty);
		menu.getSlot(0).set(input);
		menu.getSlot(1).set(new ItemStack(Blocks.SAND, extra));
		menu.setItemName(name);
		return menu;
	}

	@Test
	void pureRenameIsFreeAndTakenWithNoLevels() {
		Player player = new Player(0, false);
		AnvilMenu menu = menu(NETHERITE_ANVIL, player, 0, 0, "Rock");
		assertTrue(menu.stillValid());
		assertEquals(0, menu.getCost());
		assertEquals("Rock", menu.takeResult().getHoverName().getString());
	}

	@Test
	void workLosesTheRenameLevelIsHalvedAndCappedAt40() {
		Player player = new Player(39, false);
		assertEquals(3, menu(NETHERITE_ANVIL, player, 0, 6, "Rock").getCost());
		assertEquals(4, menu(NETHERITE_ANVIL, player, 0, 7, "").getCost());
		AnvilMenu menu = menu(NETHERITE_ANVIL, player, 31, 64, "");
		assertEquals(40, menu.getCost());
		assertTrue(menu.takeResult().isEmpty());
		player.experienceLevel = 45;
		assertFalse(menu.takeResult().isEmpty());
		assertEquals(5, player.experienceLevel);
	}

	@Test
	void vanillaAnvilKeepsItsCostsAndTooExpensive() {
		Player player = new Player(0, false);
		assertEquals(7, menu(Blocks.ANVIL, player, 0, 6, "Rock").getCost());
		AnvilMenu menu = menu(Blocks.ANVIL, player, 0, 0, "Rock");
		assertEquals(1, menu.getCost());
		assertTrue(menu.takeResult().isEmpty());
		assertTrue(menu(Blocks.ANVIL, player, 0, 40, "").getSlot(2).getItem().isEmpty());
	}

	@Test
	void blankNameOnANamedItemIsFreeAndEmptyFirstSlotGivesNothing() {
		AnvilMenu menu = menu(NETHERITE_ANVIL, new Player(0, false), 0, 0, "");
		ItemStack named = new ItemStack(Blocks.STONE);
		named.set(DataComponents.CUSTOM_NAME, Component.literal("Rock"));
		menu.getSlot(0).set(named);
		assertEquals(0, menu.getCost());
		assertFalse(menu.getSlot(2).getItem().has(DataComponents.CUSTOM_NAME));
		menu.getSlot(0).set(ItemStack.EMPTY);
		menu.getSlot(1).set(new ItemStack(Blocks.SAND, 5));
		assertTrue(menu.getSlot(2).getItem().isEmpty());
	}

	/** The screen and its client-side menu, opened looking at the block. */
	private static List<String> screen(Block lookedAt, int penalty, int extra, String name) {
		Minecraft.getInstance().level = levelWith(lookedAt);
		Minecraft.getInstance().hitResult = new BlockHitResult(POS);
		Player player = new Player(0, false);
		AnvilMenu menu = new AnvilMenu(player, ContainerLevelAccess.NULL);
		AnvilScreen screen = new AnvilScreen(menu, player);
		fill(menu, penalty, extra, name);
		screen.extractLabels();
		return screen.drawn;
	}

	@Test
	void clientMenuAndScreenOnANetheriteAnvilShowTheCappedCost() {
		assertEquals(List.of("Enchantment Cost: 40"), screen(NETHERITE_ANVIL, 31, 64, ""));
		assertEquals(List.of(), screen(NETHERITE_ANVIL, 0, 0, "Rock"));
		assertEquals(List.of("Too Expensive!"), screen(Blocks.ANVIL, 31, 64, ""));
	}

	/** Drops the block from three blocks above POS, where the given block stands on stone. */
	private static ServerLevel fall(Block block, Block onStone) {
		ServerLevel level = levelWith(onStone);
		FallingBlockEntity entity = FallingBlockEntity.fall(level, new BlockPos(0, 4, 0), block.defaultBlockState());
		while (!entity.isRemoved()) entity.tick();
		return level;
	}

	private static List<Item> drops(ServerLevel level) {
		return level.entities.stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).item().getItem()).toList();
	}

	@Test
	void fallingNetheriteAnvilCrushesTheSlabItLandsOn() {
		ServerLevel level = fall(NETHERITE_ANVIL, Blocks.STONE_SLAB);
		assertSame(NETHERITE_ANVIL, level.getBlockState(POS).getBlock());
		assertEquals(List.of(Blocks.STONE_SLAB.asItem()), drops(level));
		assertEquals(List.of(1031), level.events);
	}

	@Test
	void otherBlocksDropOnTheSlabAndAllLandOnAFreeSpot() {
		for (Block block : List.of(Blocks.ANVIL, Blocks.SAND, NETHERITE_ANVIL)) {
			ServerLevel level = fall(block, Blocks.AIR);
			assertSame(block, level.getBlockState(POS).getBlock());
			assertEquals(List.of(), drops(level));
			if (block == NETHERITE_ANVIL) continue;
			level = fall(block, Blocks.STONE_SLAB);
			assertSame(Blocks.STONE_SLAB, level.getBlockState(POS).getBlock());
			assertEquals(List.of(block.asItem()), drops(level));
		}
	}
}
