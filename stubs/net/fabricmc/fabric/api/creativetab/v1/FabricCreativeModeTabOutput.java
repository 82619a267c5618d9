// Stand-in for Fabric API's creative tab output.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.level.ItemLike;

public interface FabricCreativeModeTabOutput {
	void accept(ItemLike item);
}
