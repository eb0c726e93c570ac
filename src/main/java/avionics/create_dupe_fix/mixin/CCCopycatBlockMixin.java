/*
 * While a ship disassembly is in progress, a copycat block's removal is treated as a moving
 * removal by rewriting its isMoving argument at the start of onRemove.
 */
package avionics.create_dupe_fix.mixin;

import avionics.create_dupe_fix.CreateDupeFix;

import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = CCCopycatBlock.class)
public class CCCopycatBlockMixin {

    /**
     * ordinal 0 picks the first boolean parameter; a value that is already true stays true.
     */
    @ModifyVariable(method = "onRemove", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private boolean fixCopycat(boolean isMoving) {
        return isMoving || CreateDupeFix.isShipDisassembly();
    }
}
