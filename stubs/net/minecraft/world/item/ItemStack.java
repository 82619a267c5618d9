// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	/**
	 * Holds a null item; Minecraft's empty stack reports Items.AIR, never null.
	 */
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private final int count;
	private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public boolean has(DataComponents.Type<?> type) {
		return components.containsKey(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T getOrDefault(DataComponents.Type<T> type, T fallback) {
		return (T) components.getOrDefault(type, fallback);
	}

	public <T> void set(DataComponents.Type<T> type, T value) {
		components.put(type, value);
	}

	public void remove(DataComponents.Type<?> type) {
		components.remove(type);
	}

	public ItemStack copy() {
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public Component getHoverName() {
		return has(DataComponents.CUSTOM_NAME) ? getOrDefault(DataComponents.CUSTOM_NAME, null)
				: Component.translatable(item.getDescriptionId());
	}
}
