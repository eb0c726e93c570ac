// Stand-in for Create's ChainConveyorBlockEntity.
package com.simibubi.create.content.kinetics.chainConveyor;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ChainConveyorBlockEntity extends BlockEntity {
    public Set<BlockPos> connections = new HashSet<>();
}
