// Stand-in for Minecraft's menu access to its block.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public record ContainerLevelAccess(ServerLevel level, BlockPos pos) {
	public static final ContainerLevelAccess NULL = new ContainerLevelAccess(null, null);

	public static ContainerLevelAccess create(ServerLevel level, BlockPos pos) {
		return new ContainerLevelAccess(level, pos);
	}

	public <T> T evaluate(BiFunction<ServerLevel, BlockPos, T> action, T fallback) {
		return level == null ? fallback : action.apply(level, pos);
	}
}
