// The example: starts the mod, loads the game, and logs a player in once the update check has ended.
package host;

import avionics.create_dupe_fix.CreateDupeFix;
import avionics.create_dupe_fix.UpdateChecker;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.spongepowered.asm.mixin.MixinEnvironment;

public class Start {
    public static void main(String[] args) throws Exception {
        new CreateDupeFix();
        MixinEnvironment.getCurrentEnvironment().audit();
        System.out.println(Files.readString(FMLPaths.CONFIGDIR.get().resolve("create_dupe_fix.json")));
        login().forEach(message -> System.out.println(message.getString()));
    }

    public static List<Component> login() throws InterruptedException {
        // Waits for any live update-checker thread; a NeoForge server logs players in without
        // waiting.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CreateDupeFix-UpdateChecker")) thread.join();
        }
        ServerPlayer player = new ServerPlayer();
        UpdateChecker.onPlayerJoin(new PlayerEvent.PlayerLoggedInEvent(player));
        return player.messages;
    }
}
