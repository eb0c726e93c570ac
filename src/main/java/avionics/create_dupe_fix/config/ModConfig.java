/*
 * Holds the mod's three switches in one shared static instance; load replaces it from the JSON
 * file in the config folder when that file exists, else writes the current instance there
 * pretty-printed, creating the folder first.
 */
package avionics.create_dupe_fix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Settings in config/create_dupe_fix.json, written with the defaults when absent.
 */
public class ModConfig {

    public static ModConfig INSTANCE = new ModConfig();

    public boolean fixChainConveyorDupe = true;
    public boolean fixTableClothDupe = true;
    public boolean enableLogging = false;

    public static void load() throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve("create_dupe_fix.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        if (Files.exists(file)) {
            // Gson builds the object with the no-argument constructor, so keys missing from the
            // file keep their field defaults.
            INSTANCE = gson.fromJson(Files.readString(file), ModConfig.class);
        } else {
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(INSTANCE));
        }
    }
}
