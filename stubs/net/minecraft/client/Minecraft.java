// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	/**
	 * A ClientLevel in Minecraft.
	 */
	public ServerLevel level;
	public HitResult hitResult;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
