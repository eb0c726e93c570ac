/*
 * During a ship disassembly, the item drain and every kinetic block skip their normal onRemove
 * logic whenever the block at a position changes to a different block. The block entity is removed
 * directly and the method returns early.
 */
package avionics.create_dupe_fix.mixin;

import avionics.create_dupe_fix.CreateDupeFix;

import com.simibubi.create.content.fluids.drain.ItemDrainBlock;
import com.simibubi.create.content.kinetics.base.KineticBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({
        ItemDrainBlock.class,
        KineticBlock.class
})
public class InventoryBlockMixin{

    @Inject(method = "onRemove", at = @At("HEAD"), cancellable = true)
    private void fixDrainAndArmDrops(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving, CallbackInfo ci) {
            // A state change that keeps the same block, such as a property update, passes through;
            // only a swap to a different block is caught.
            if (state.getBlock() != newState.getBlock()) {
                if(CreateDupeFix.isShipDisassembly()){
                    // The block entity is cleared here because cancelling skips the rest of
                    // onRemove for this removal.
                    level.removeBlockEntity(pos);
                    ci.cancel();
                }
            }
    }
}
