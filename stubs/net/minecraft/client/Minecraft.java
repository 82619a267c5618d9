// Stand-in for Minecraft's client: the level it shows and what the player looks at.
package net.minecraft.client;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public Level level;
	public HitResult hitResult;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
