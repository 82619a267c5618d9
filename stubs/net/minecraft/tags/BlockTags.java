// Stand-in for Minecraft's block tags, as sets of blocks.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.level.block.*;

public final class BlockTags {
	/**
	 * Minecraft's tag also holds chipped and damaged anvils.
	 */
	public static final Set<Block> ANVIL = Set.of(Blocks.ANVIL);
	public static final Set<Block> BEDS = Set.of(Blocks.RED_BED);
	public static final Set<Block> WOOL_CARPETS = Set.of(Blocks.WHITE_CARPET);
}
