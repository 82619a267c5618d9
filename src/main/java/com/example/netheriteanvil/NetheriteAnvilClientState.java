package com.example.netheriteanvil;

/**
 * Shared flag between the anvil screen mixin and the anvil menu mixin.
 *
 * Set by the screen mixin whenever an anvil screen is opened, so the menu
 * mixin can detect the netherite anvil on a menu that has no level access
 * (the client-side menu).
 *
 * This is intentionally global rather than per-menu.
 */
public final class NetheriteAnvilClientState {
    /**
     * Volatile so the write made when the screen opens is visible to the menu mixin's later read.
     * Defaults to false: a netherite anvil is assumed only after a screen sets it.
     */
    public static volatile boolean lastOpenedWasNetheriteAnvil = false;
    private NetheriteAnvilClientState() {}
}
