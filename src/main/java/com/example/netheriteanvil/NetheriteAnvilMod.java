package com.example.netheriteanvil;

import com.example.netheriteanvil.block.NetheriteAnvilBlock;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Common initializer: registers the {@code netherite_anvil:netherite_anvil}
 * block and its BlockItem.
 *
 * The block copies the vanilla anvil's properties; its item is fire resistant.
 *
 * <p>The registry keys are set on the Properties via {@code setId(...)}
 * before the block and item are constructed.
 */
public class NetheriteAnvilMod implements ModInitializer {
	/**
	 * The mixins compare block keys against the literal "netherite_anvil" for both namespace and
	 * path. Changing this id breaks their detection.
	 */
	public static final String MOD_ID = "netherite_anvil";

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	public static final ResourceKey<Block> NETHERITE_ANVIL_KEY =
			ResourceKey.create(Registries.BLOCK, id("netherite_anvil"));

	public static final ResourceKey<Item> NETHERITE_ANVIL_ITEM_KEY =
			ResourceKey.create(Registries.ITEM, id("netherite_anvil"));

	/**
	 * Constructed in a static initializer, before onInitialize registers it. The block and its
	 * item share the path netherite_anvil in separate registries.
	 */
	public static final Block NETHERITE_ANVIL = new NetheriteAnvilBlock(
			BlockBehaviour.Properties.ofFullCopy(Blocks.ANVIL)
					.setId(NETHERITE_ANVIL_KEY));

	/**
	 * fireResistant keeps the dropped item from burning in fire or lava. useBlockDescriptionPrefix
	 * names the item after the block's translation key.
	 */
	public static final BlockItem NETHERITE_ANVIL_ITEM = new BlockItem(NETHERITE_ANVIL,
			new Item.Properties()
					.fireResistant()
					.useBlockDescriptionPrefix()
					.setId(NETHERITE_ANVIL_ITEM_KEY));

	@Override
	public void onInitialize() {
		// The block is registered before the BlockItem that wraps it.
		Registry.register(BuiltInRegistries.BLOCK, NETHERITE_ANVIL_KEY, NETHERITE_ANVIL);
		Registry.register(BuiltInRegistries.ITEM, NETHERITE_ANVIL_ITEM_KEY, NETHERITE_ANVIL_ITEM);

		// Add to the Functional Blocks tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
				.register((FabricCreativeModeTabOutput output) -> output.accept(NETHERITE_ANVIL_ITEM));
	}
}
