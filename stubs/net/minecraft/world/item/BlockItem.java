// Stand-in for Minecraft's block item: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	@Override
	public String getDescriptionId() {
		return properties.blockDescriptionPrefix ? block.getDescriptionId() : super.getDescriptionId();
	}
}
