// Stand-in for Minecraft's item data components.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public final class DataComponents {
	public static final class Type<T> {}

	public static final Type<Component> CUSTOM_NAME = new Type<>();
	public static final Type<Integer> REPAIR_COST = new Type<>();
}
