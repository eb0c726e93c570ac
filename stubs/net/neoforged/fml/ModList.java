// Stand-in for NeoForge's ModList and ModContainer, from META-INF/neoforge.mods.toml.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /**
     * getVersion gives a String here; NeoForge's IModInfo.getVersion gives an ArtifactVersion.
     */
    public record ModContainer(String getVersion) {
        public ModContainer getModInfo() { return this; }
    }

    public static ModList get() { return INSTANCE; }

    public Optional<ModContainer> getModContainerById(String modId) {
        Scanner toml = new Scanner(ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml"));
        return Optional.ofNullable(toml.findWithinHorizon("modId = \"" + modId + "\"\\s+version = \"(.+)\"", 0))
                .map(found -> new ModContainer(toml.match().group(1)));
    }
}
