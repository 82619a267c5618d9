// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

public class Player {
	public int experienceLevel;
	private final boolean infiniteMaterials;

	public Player(int experienceLevel, boolean infiniteMaterials) {
		this.experienceLevel = experienceLevel;
		this.infiniteMaterials = infiniteMaterials;
	}

	public boolean hasInfiniteMaterials() {
		return infiniteMaterials;
	}
}
