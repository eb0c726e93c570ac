/*
 * Skips the table cloth block entity's destroy method from its start while a ship disassembly is
 * in progress. This only happens when the fixTableClothDupe config flag is on. When enableLogging
 * is also on, each blocked call prints a line to standard output.
 */
package avionics.create_dupe_fix.mixin;

import avionics.create_dupe_fix.CreateDupeFix;
import avionics.create_dupe_fix.config.ModConfig;

import com.simibubi.create.content.logistics.tableCloth.TableClothBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Отменяет destroy скатерти во время разборки конструкции.
 */

@Mixin(TableClothBlockEntity.class)
public class TableClothDupeMixin {

    @Inject(method = "destroy", at = @At("HEAD"), cancellable = true)
    private void preventTableClothDupeOnAssembly(CallbackInfo ci) {
        if (!ModConfig.INSTANCE.fixTableClothDupe) return;
        // This is the same isShipDisassembly check that the copycat and inventory mixins read, so
        // all of them switch on and off together.
        if (CreateDupeFix.isShipDisassembly()) {
            if (ModConfig.INSTANCE.enableLogging) {
                System.out.println("[Create Dupe Fix] Заблокирован дюп предметов со скатерти/полки при сборке/разборке конструкции");
            }
            ci.cancel();
        }
    }
}
