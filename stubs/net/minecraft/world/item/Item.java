// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	protected final Properties properties;

	public Item(Properties properties) {
		// Unlike Minecraft, an unset id is not rejected here; only getDescriptionId fails on it.
		this.properties = properties;
	}

	public String getDescriptionId() {
		return "item." + properties.id.location().namespace() + "." + properties.id.location().path();
	}

	public boolean isFireResistant() {
		return properties.fireResistant;
	}

	@Override
	public Item asItem() {
		return this;
	}

	public static class Properties {
		ResourceKey<Item> id;
		boolean fireResistant;
		boolean blockDescriptionPrefix;

		public Properties fireResistant() {
			fireResistant = true;
			return this;
		}

		public Properties useBlockDescriptionPrefix() {
			blockDescriptionPrefix = true;
			return this;
		}

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}
	}
}
