// Stand-in for Minecraft's block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	/**
	 * Holds no name or allowed values here, unlike Minecraft's Property, which is a separate
	 * abstract class.
	 */
	public static final class Property<T> {}

	public static final Property<Boolean> WATERLOGGED = new Property<>();
	public static final Property<SlabType> SLAB_TYPE = new Property<>();
}
