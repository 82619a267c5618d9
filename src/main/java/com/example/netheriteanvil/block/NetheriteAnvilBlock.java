package com.example.netheriteanvil.block;

import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Netherite anvil — a plain {@link AnvilBlock}. Its menu costs and falling
 * behaviour are adjusted by the mod's mixins.
 */
public class NetheriteAnvilBlock extends AnvilBlock {
	/**
	 * Uses the properties as passed; the mod passes a full copy of the vanilla anvil's properties.
	 */
	public NetheriteAnvilBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
