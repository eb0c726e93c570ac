// Stand-in for NeoForge's FMLPaths: the game folder is the property gameDir (default: run).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Path.of(System.getProperty("gameDir", "run"), "config"); }
}
