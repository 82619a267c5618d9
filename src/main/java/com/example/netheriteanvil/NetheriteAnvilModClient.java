/*
 * Client-side Fabric entry point whose initializer performs no setup.
 */
package com.example.netheriteanvil;

import net.fabricmc.api.ClientModInitializer;

public class NetheriteAnvilModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
