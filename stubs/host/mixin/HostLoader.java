// Stand-in for NeoForge's class loader: loads the game and the mods through the mixins their mods.toml names.
package host.mixin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class HostLoader extends ClassLoader {
    private static final Pattern SHARED = Pattern.compile("(org\\.spongepowered|org\\.objectweb|com\\.google\\.common|host\\.mixin)\\.");
    static IMixinTransformer transformer;
    private boolean started;

    public HostLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null) return loaded;
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        if (url == null || url.getProtocol().equals("jrt") || SHARED.matcher(name).lookingAt()) return super.loadClass(name, resolve);
        try (InputStream in = url.openStream()) {
            byte[] bytes = in.readAllBytes();
            start();
            byte[] mixed = transformer == null ? bytes : transformer.transformClassBytes(name, name, bytes);
            if (mixed != bytes) System.out.println("[Host] Mixins applied to " + name);
            return defineClass(name, mixed, 0, mixed.length);
        } catch (IOException | ReflectiveOperationException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    private void start() throws IOException, ReflectiveOperationException {
        if (started) return;
        started = true;
        MixinBootstrap.init();
        for (URL toml : Collections.list(getParent().getResources("META-INF/neoforge.mods.toml"))) {
            // Takes every config = "x" line of every mods.toml on the class path as a Mixin
            // config, matched as text with exactly these spaces; NeoForge parses the TOML and
            // reads the config key of each [[mixins]] entry.
            new Scanner(toml.openStream()).findAll("config = \"(.+)\"").forEach(config -> Mixins.addConfiguration(config.group(1)));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }
}
