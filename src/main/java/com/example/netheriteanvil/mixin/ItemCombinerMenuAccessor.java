/*
 * Accessor mixin that exposes ItemCombinerMenu's private level access and input slots, which the
 * anvil menu mixin reads by casting itself to this interface.
 */
package com.example.netheriteanvil.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {
	@Accessor("access")
	ContainerLevelAccess netheriteAnvil$getAccess();

	/**
	 * The anvil menu mixin reads slot 0 as the item being renamed.
	 */
	@Accessor("inputSlots")
	Container netheriteAnvil$getInputSlots();
}
