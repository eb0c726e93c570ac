package avionics.create_dupe_fix;

import avionics.create_dupe_fix.config.ModConfig;

import java.io.IOException;

import net.neoforged.fml.common.Mod;

@Mod("create_dupe_fix")
public class CreateDupeFix {

    public CreateDupeFix() throws IOException {
        ModConfig.load();
        UpdateChecker.checkForUpdates();
    }

    /**
     * True inside Sable's block move, as a ship is assembled or taken apart.
     */
    public static boolean isShipDisassembly() {
        // Any frame of the helper class counts, so removals nested anywhere below moveBlocks are
        // caught. The whole stack is walked on every call.
        return StackWalker.getInstance().walk(frames -> frames.anyMatch(
                f -> f.getClassName().equals("dev.ryanhcode.sable.api.SubLevelAssemblyHelper")));
    }
}
