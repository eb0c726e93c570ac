// Stand-in for Sable's BlockSubLevelCollisionCallback.
package dev.ryanhcode.sable.api.physics.callback;

public interface BlockSubLevelCollisionCallback {
    enum CollisionResult { NONE }
}
