/*
 * Adds two collision callbacks to a shell impact callback class that is named by a string. One
 * takes both the hit position and the hit block, the other leaves out the hit block. Each returns
 * NONE whatever arguments it gets. Because remap is off, the target class is looked up by the
 * given name exactly as written.
 */
package avionics.create_dupe_fix.mixin;

import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback;

import net.minecraft.core.BlockPos;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Adds Sable collision callbacks to CBC shell impacts that always return NONE.
 */
@Mixin(targets = "rbasamoyai.createbigcannons.compat.sable.ShellSubLevelImpactCallback", remap = false)
public class CBCSableCompatMixin {

    @Unique
    public BlockSubLevelCollisionCallback.CollisionResult sable$onCollision(BlockPos hitPos, BlockPos hitBlock, Vector3d hitVec, double hitDistance) {
        return BlockSubLevelCollisionCallback.CollisionResult.NONE;
    }

    @Unique
    public BlockSubLevelCollisionCallback.CollisionResult sable$onCollision(BlockPos hitPos, Vector3d hitVec, double hitDistance) {
        return BlockSubLevelCollisionCallback.CollisionResult.NONE;
    }
}
