// Stand-in for Minecraft's crosshair target.
package net.minecraft.world.phys;

/**
 * An empty interface here, while Minecraft's HitResult is an abstract class with a location and
 * getType.
 */
public interface HitResult {}
