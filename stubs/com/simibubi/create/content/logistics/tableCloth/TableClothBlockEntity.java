// Stand-in for Create's TableClothBlockEntity.
package com.simibubi.create.content.logistics.tableCloth;

import net.minecraft.world.level.block.entity.BlockEntity;

public class TableClothBlockEntity extends BlockEntity {
    @Override
    public void destroy() { super.destroy(); }
}
