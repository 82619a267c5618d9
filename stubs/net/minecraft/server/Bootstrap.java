// Stand-in for Minecraft's start-up: hands over to the mod loader.
package net.minecraft.server;

public final class Bootstrap {
	public static Runnable modLoader;

	public static void bootStrap() {
		// Only runs modLoader; Minecraft's registers vanilla content.
		modLoader.run();
	}
}
