// Stand-in for Minecraft's fluids: none, or water.
package net.minecraft.world.level.material;

public final class Fluids {
	public static final Fluids EMPTY = new Fluids();
	public static final Fluids WATER = new Fluids();

	/**
	 * This compares identity only; in Minecraft these constants are Fluid objects, and Fluids
	 * itself has no is method.
	 */
	public boolean is(Fluids fluid) {
		return this == fluid;
	}
}
