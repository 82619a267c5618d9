// Stand-in host: starts the stand-in game with the mod (under the loader agent) and prints what it added.
package standin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.*;

public final class Example {
	public static void main(String[] args) {
		Bootstrap.bootStrap();
		Identifier id = Identifier.fromNamespaceAndPath("netherite_anvil", "netherite_anvil");
		Item item = BuiltInRegistries.ITEM.getValue(id);
		System.out.println("block: " + BuiltInRegistries.BLOCK.getKey(BuiltInRegistries.BLOCK.getValue(id)));
		System.out.println("item: " + BuiltInRegistries.ITEM.getKey(item) + ", \"" + new ItemStack(item).getHoverName().getString()
				+ "\", fire resistant: " + item.isFireResistant());
		System.out.println("Functional Blocks: " + CreativeModeTabs.functionalBlocks().stream().map(BuiltInRegistries.ITEM::getKey).toList());
	}
}
