/* Stand-in for Architectury's Platform: answers for the loader and environment the host booted. */
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Platform {
    private static String loader = "fabric";
    private static Env environment = Env.CLIENT;
    private static Path gameFolder = Path.of("run");

    private Platform() {
    }

    /** Host hook: the loader booted ("fabric" or "neoforge"), the side, and the game folder. */
    public static void boot(String loaderName, Env env, Path folder) {
        loader = loaderName;
        environment = env;
        gameFolder = folder;
    }

    public static boolean isFabric() {
        return loader.equals("fabric");
    }

    public static Env getEnvironment() {
        return environment;
    }

    /** The config folder, created when missing as the loaders do. */
    public static Path getConfigFolder() {
        Path config = gameFolder.resolve("config");
        try {
            Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
