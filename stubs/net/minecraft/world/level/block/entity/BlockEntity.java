// Stand-in for Minecraft's BlockEntity; destroy() drops its items, as Create's do.
package net.minecraft.world.level.block.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    public Level level;
    public BlockPos pos;
    public final List<String> items = new ArrayList<>();

    public BlockPos getBlockPos() { return pos; }
    public void destroy() { level.drops.addAll(items); }
}
