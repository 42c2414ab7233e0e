/* Stand-in support for Minecraft's resource managers: an in-memory/filesystem class_3300 the host fills with packs. */
package standin;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class MapResourceManager implements class_3300 {
    /** Later packs replace earlier ones' files with the same id. */
    private final Map<class_2960, class_3298> files = new HashMap<>();

    public void put(class_2960 id, String packId, Callable<InputStream> opener) {
        files.put(id, new class_3298(packId, opener));
    }

    /** Adds every file under {@code root}/<namespace>/... (root being a pack's data/ or assets/ folder). */
    public void addTree(Path root, String packId) throws IOException {
        if (!Files.isDirectory(root)) return;
        try (Stream<Path> namespaces = Files.list(root)) {
            for (Path ns : (Iterable<Path>) namespaces.filter(Files::isDirectory)::iterator) {
                try (Stream<Path> walk = Files.walk(ns)) {
                    for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                        String path = ns.relativize(file).toString().replace('\\', '/');
                        class_2960 id = class_2960.method_12829(ns.getFileName() + ":" + path);
                        // Every regular file becomes its own resource here, .mcmeta files
                        // included; vanilla's resource managers instead attach a .mcmeta file to
                        // the resource it describes.
                        if (id != null) put(id, packId, () -> Files.newInputStream(file));
                    }
                }
            }
        }
    }

    public void clear() {
        files.clear();
    }

    @Override
    public Optional<class_3298> method_14486(class_2960 id) {
        return Optional.ofNullable(files.get(id));
    }

    @Override
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowed) {
        Map<class_2960, class_3298> found = new TreeMap<>();
        files.forEach((id, resource) -> {
            if (id.method_12832().startsWith(startingPath + "/") && allowed.test(id)) found.put(id, resource);
        });
        return found;
    }
}
