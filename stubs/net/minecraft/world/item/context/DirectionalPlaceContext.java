// Stand-in for Minecraft's placement context.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.level.ServerLevel;

public record DirectionalPlaceContext(ServerLevel level, BlockPos pos, Direction direction, ItemStack itemStack, Direction face) {}
