package avionics.create_dupe_fix.mixin;

import avionics.create_dupe_fix.config.ModConfig;

import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorBlockEntity;
import com.simibubi.create.content.kinetics.chainConveyor.ChainConveyorConnectionPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChainConveyorConnectionPacket.class, remap = false)
public class ChainConveyorConnectionPacketMixin {

    @Shadow @Final private BlockPos targetPos;
    @Shadow @Final private boolean connect;

    // Запускаем эту проверку в самом начале метода применения связей на сервере
    @Inject(method = "applySettings", at = @At("HEAD"), cancellable = true)
    private void verifyConnectionExistsOnDisconnect(ServerPlayer player, ChainConveyorBlockEntity be, CallbackInfo ci) {
        // When the config flag is off, every packet passes through unchanged.
        if (!ModConfig.INSTANCE.fixChainConveyorDupe) return;
        // Мы отменяем ТОЛЬКО разрыв (когда connect == false) при условии,
        // что серверный блок-энтити больше не видит эту связь.
        if (!connect) {
            // Connections are stored relative to this block entity, so the target is converted to
            // an offset before the lookup.
            BlockPos relativePos = targetPos.subtract(be.getBlockPos());

            // Only disconnect packets are dropped, and only when the server no longer holds that
            // link, so a repeated or stale disconnect cannot be processed twice. Connect packets
            // always pass.
            if (be.connections == null || !be.connections.contains(relativePos)) {
                ci.cancel(); // Жестко блокируем выполнение applySettings для этого пакета
            }
        }
    }
}
