// Stand-in for Minecraft's block properties.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
	public static class Properties {
		// 0 no collision, 1 part of the block, 2 the full block
		public int collision;
		public boolean replaceable;
		public String descriptionId;

		public Properties(int collision, boolean replaceable) {
			this.collision = collision;
			this.replaceable = replaceable;
		}

		public static Properties ofFullCopy(Block block) {
			// Copies only these two; Minecraft's copies every property.
			return new Properties(block.properties.collision, block.properties.replaceable);
		}

		public Properties setId(ResourceKey<Block> id) {
			descriptionId = "block." + id.location().namespace() + "." + id.location().path();
			return this;
		}
	}
}
