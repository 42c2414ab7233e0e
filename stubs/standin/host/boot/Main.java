/* Stand-in host: its start. Boots Mixin, then runs the game side (standin.host.Game) in a GameClassLoader. */
package standin.host.boot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Main {
    private static boolean mixinReady;

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.exit(run(args, System.in, System.out));
    }

    /**
     * Boots the game with these arguments ({@code fabric} or {@code neoforge}), reading console lines from {@code in};
     * the folders in the {@code standin.mods} property (stand-ins of other mods) join the game side.
     */
    public static synchronized int run(String[] args, InputStream in, PrintStream out) throws Exception {
        boolean neoforge = args.length > 0 && args[0].equals("neoforge");
        // the real event bus logs through log4j-api; its simple logger stands in for a logging backend
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        bootMixin(neoforge);
        java.util.List<Path> mods = new java.util.ArrayList<>();
        for (String dir : System.getProperty("standin.mods", "").split(File.pathSeparator)) {
            if (!dir.isBlank()) {
                mods.add(Path.of(dir));
                if (!Files.isDirectory(Path.of(dir))) {
                    throw new IllegalArgumentException("standin.mods: no folder " + dir);
                }
            }
        }
        GameClassLoader loader = new GameClassLoader(Main.class.getClassLoader(), mods);
        GameClassLoader.current = loader;
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Method run = loader.loadClass("standin.host.Game")
                    .getMethod("run", String[].class, InputStream.class, PrintStream.class);
            return (int) run.invoke(null, args, in, out);
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    /** Mixin is set up once a process; the mixin configs come from the mod's metadata. */
    private static void bootMixin(boolean neoforge) throws Exception {
        if (mixinReady) {
            return;
        }
        mixinReady = true;
        MixinBootstrap.init();
        for (String config : mixinConfigs(neoforge)) {
            Mixins.addConfiguration(config);
        }
        // The side is always set to CLIENT in this stub, for both fabric and neoforge and whatever
        // the arguments, whereas a real loader sets it to match the client or server it is
        // running.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }

    private static java.util.List<String> mixinConfigs(boolean neoforge) throws Exception {
        java.util.List<String> configs = new java.util.ArrayList<>();
        ClassLoader cl = Main.class.getClassLoader();
        if (neoforge) {
            try (InputStream in = cl.getResourceAsStream("META-INF/neoforge.mods.toml")) {
                String toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // This pattern takes every line of the form config = "…" anywhere in the file, in
                // any table, without parsing the TOML, whereas NeoForge reads mixin configs only
                // from the config keys of its mixins entries.
                Matcher m = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(toml);
                while (m.find()) {
                    configs.add(m.group(1));
                }
            }
        } else {
            try (InputStream in = cl.getResourceAsStream("fabric.mod.json")) {
                JsonObject meta = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (meta.has("mixins")) {
                    for (JsonElement e : meta.getAsJsonArray("mixins")) {
                        // An object entry yields its config name here whatever its environment
                        // field says, whereas Fabric Loader skips entries meant for the other
                        // side.
                        configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
                    }
                }
            }
        }
        return configs;
    }
}
