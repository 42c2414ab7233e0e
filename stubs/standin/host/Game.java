/* Stand-in host: what Fabric Loader or NeoForge, the Minecraft client and its integrated server do for the mod, plainly. */
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3302;
import net.minecraft.class_3695;
import net.minecraft.class_5455;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import standin.Lang;
import standin.MapResourceManager;
import standin.Out;

public final class Game {
    public static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";

    final boolean neoforge;
    final Path runDir;
    final Map<net.minecraft.world.inventory.MenuType<?>, net.minecraft.client.gui.screens.MenuScreens.ScreenConstructor<?, ?>> neoScreens =
            new LinkedHashMap<>();
    final MapResourceManager data = new MapResourceManager();
    final MapResourceManager assets = new MapResourceManager();
    MinecraftServer server;
    class_3218 world;
    class_3222 player;
    class_2170 commands;
    class_310 client;
    class_638 clientWorld;
    class_746 clientPlayer;
    final Client side = new Client(this);

    private Game(String[] args) {
        neoforge = args.length > 0 && args[0].equals("neoforge");
        runDir = Paths.get(System.getProperty("standin.run", "run"));
    }

    public static int run(String[] args, InputStream in, PrintStream out) throws Exception {
        Out.sink(out);
        Game game = new Game(args);
        game.boot();
        Console console = new Console(game);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (!console.execute(line.trim())) {
                break;
            }
        }
        game.stop();
        return 0;
    }

    // ── boot ──────────────────────────────────────────────────────────────

    private void boot() throws Exception {
        Platform.boot(neoforge ? "neoforge" : "fabric", Env.CLIENT, runDir);
        FMLEnvironment.dist = Dist.CLIENT;
        Vanilla.register();
        loadPacks();
        for (class_2960 id : assets.method_14488("lang", id -> id.method_12832().endsWith("en_us.json")).keySet()) {
            try (var reader = new InputStreamReader(assets.method_14486(id).orElseThrow().method_14482(), StandardCharsets.UTF_8)) {
                Lang.load(reader);
            }
        }
        client = new class_310();
        if (neoforge) {
            bootNeoForge();
        } else {
            bootFabric();
        }
        reportMixins();
        startServer();
    }

    private void bootFabric() throws Exception {
        JsonObject meta = readJson("fabric.mod.json").getAsJsonObject();
        JsonObject entrypoints = meta.getAsJsonObject("entrypoints");
        for (String kind : List.of("main", "client")) {
            if (!entrypoints.has(kind)) {
                continue;
            }
            for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                // Each entrypoint must name a class with a no-argument constructor; Fabric
                // Loader's default adapter also accepts field and method references written as
                // Class::member.
                Object entry = Class.forName(name, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance();
                if (kind.equals("main")) {
                    ((ModInitializer) entry).onInitialize();
                } else {
                    ((ClientModInitializer) entry).onInitializeClient();
                }
                Out.print("entrypoint " + kind + " " + name);
            }
        }
    }

    /** The class carrying {@code @Mod(modId)} is found by scanning the game's class folders, as FML scans mod files. */
    private void bootNeoForge() throws Exception {
        String toml = new String(resource("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!m.find()) {
            throw new IllegalStateException("no modId in neoforge.mods.toml");
        }
        String modId = m.group(1);
        String modClass = null;
        for (Path root : classRoots()) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    if (modId.equals(modAnnotation(Files.readAllBytes(file)))) {
                        String rel = root.relativize(file).toString();
                        modClass = rel.substring(0, rel.length() - 6).replace('/', '.').replace('\\', '.');
                    }
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
        }
        IEventBus modBus = BusBuilder.builder().build();
        // The @Mod class must have a public constructor taking only the mod event bus; FML also
        // accepts constructors that take the mod container and the dist.
        Class.forName(modClass, true, Game.class.getClassLoader()).getConstructor(IEventBus.class).newInstance(modBus);
        Out.print("mod " + modId + " " + modClass);
        modBus.post(new RegisterMenuScreensEvent(neoScreens));
    }

    private static String modAnnotation(byte[] bytes) {
        String[] found = {null};
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD_ANNOTATION)) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        found[0] = String.valueOf(value);
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }

    /** Prints each mixin of the mod's mixin configs with the target it was woven into. */
    private void reportMixins() throws Exception {
        for (JsonElement name : readJson("fabric.mod.json").getAsJsonObject().getAsJsonArray("mixins")) {
            JsonObject config = readJson(name.getAsString()).getAsJsonObject();
            List<JsonElement> mixins = new ArrayList<>();
            for (String side : List.of("mixins", "client")) {
                if (config.has(side)) {
                    config.getAsJsonArray(side).forEach(mixins::add);
                }
            }
            for (JsonElement mixin : mixins) {
                String className = config.get("package").getAsString() + "." + mixin.getAsString();
                org.objectweb.asm.tree.ClassNode node = org.spongepowered.asm.service.MixinService.getService()
                        .getBytecodeProvider().getClassNode(className);
                for (org.objectweb.asm.tree.AnnotationNode note : node.invisibleAnnotations) {
                    for (Object target : (List<?>) note.values.get(1)) {
                        // a woven handler keeps its name behind the merge prefix
                        int woven = 0;
                        for (Method method : Class.forName(((org.objectweb.asm.Type) target).getClassName(), true,
                                Game.class.getClassLoader()).getDeclaredMethods()) {
                            for (org.objectweb.asm.tree.MethodNode handler : node.methods) {
                                woven += handler.name.contains("$") && method.getName().endsWith(handler.name) ? 1 : 0;
                            }
                        }
                        Out.print("mixin " + mixin.getAsString() + " -> " + ((org.objectweb.asm.Type) target).getClassName()
                                + ": " + woven + " handlers woven");
                    }
                }
            }
        }
    }

    // ── data packs ────────────────────────────────────────────────────────

    /** The pack id of the game's own {@code data/} and {@code assets/}. */
    static final String CLASS_PATH_PACK = "mod";

    /** The game's own {@code data/} and {@code assets/} on the class path, then {@code run/datapacks/*}. */
    private void loadPacks() throws IOException {
        data.clear();
        assets.clear();
        for (Path root : classRoots()) {
            if (Files.isDirectory(root.resolve("data"))) {
                data.addTree(root.resolve("data"), CLASS_PATH_PACK);
            }
            if (Files.isDirectory(root.resolve("assets"))) {
                assets.addTree(root.resolve("assets"), CLASS_PATH_PACK);
            }
        }
        Path packs = runDir.resolve("datapacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> dirs = Files.list(packs)) {
                for (Path pack : dirs.sorted().toList()) {
                    if (Files.isDirectory(pack.resolve("data"))) {
                        data.addTree(pack.resolve("data"), pack.getFileName().toString());
                    }
                }
            }
        }
    }

    /** Runs the server data reload: damage types and loot tables, then the registered reload listeners, then syncs. */
    void reload() throws IOException {
        loadPacks();
        Vanilla.loadData(this);
        class_3695 profiler = new class_3695() {
        };
        for (class_3302 listener : dev.architectury.registry.ReloadListenerRegistry.LISTENERS.getOrDefault(class_3264.field_14190, List.of())) {
            // Each reload listener runs to completion on this thread, with both executors running
            // tasks inline; a real server prepares on worker threads and applies on the server
            // thread.
            listener.method_25931(java.util.concurrent.CompletableFuture::completedFuture, data, profiler, profiler,
                    Runnable::run, Runnable::run).join();
        }
        software.bernie.geckolib.cache.GeckoLibCache.reload(assets);
    }

    static List<Path> classRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(Game.class.getClassLoader().getResources("standin"))) {
                addRoot(roots, url, "standin");
            }
            for (URL url : Collections.list(Game.class.getClassLoader().getResources("fabric.mod.json"))) {
                addRoot(roots, url, "fabric.mod.json");
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static void addRoot(List<Path> roots, URL url, String name) throws URISyntaxException {
        // Only folder roots count: class path entries inside jars are skipped, where the loaders
        // also read mod jars.
        if ("file".equals(url.getProtocol())) {
            Path path = Paths.get(url.toURI());
            for (int i = 0; i < Paths.get(name).getNameCount(); i++) {
                path = path.getParent();
            }
            if (!roots.contains(path)) {
                roots.add(path);
            }
        }
    }

    static InputStream resource(String name) throws IOException {
        InputStream in = Game.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("missing resource " + name);
        }
        return in;
    }

    static JsonElement readJson(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    // ── server ────────────────────────────────────────────────────────────

    private void startServer() throws IOException {
        server = new MinecraftServer(class_5455.method_40302(Vanilla.dataRegistries()));
        world = server.method_30002();
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(server);
        commands = new class_2170();
        // The command build context is passed as null, where the game passes one built from its
        // registries for item and block arguments.
        CommandRegistrationEvent.EVENT.invoker().register(commands.method_9235(), null, class_2170.class_5364.field_25419);
        VanillaCommands.register(this, commands.method_9235());
        reload();
        // The UUID hashes the bare name; vanilla's offline-mode UUID hashes the name with an
        // OfflinePlayer: prefix, so the ids differ.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        player = new class_3222(server, world, profile);
        // The player always starts at 0.5 0 0.5 with yaw and pitch 0, not at a saved position or
        // the world spawn.
        player.method_5808(0.5, 0.0, 0.5, 0.0f, 0.0f);
        server.method_3760().method_14582(profile);
        server.method_3760().method_14570(player);
        world.method_8649(player);
        NetworkManager.localServerPlayer = () -> player;
        side.join();
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        Out.print("server started: " + player + " joined");
    }

    /** Another player joins (as over LAN): server side only, what is sent to it prints. */
    void join(String name, double x, double y, double z) {
        class_3222 other = new class_3222(server, world, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        other.method_5808(x, y, z, 0.0f, 0.0f);
        server.method_3760().method_14570(other);
        PlayerEvent.PLAYER_JOIN.invoker().join(other);
        Out.print(other + " joined");
    }

    private void stop() {
        // Stopping only fires the two lifecycle events; a real server also saves its worlds and
        // disconnects players between them.
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(server);
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(server);
        Out.print("server stopped");
    }

    /** One tick: client tick, server tick (entities, inventories), SERVER_POST, then one render frame. */
    void tick() {
        side.tick();
        server.method_3748(() -> true);
        TickEvent.SERVER_POST.invoker().tick(server);
        side.sync();
        // One frame is drawn after each tick, where the real client draws frames at its own rate
        // between ticks.
        side.frame(false);
    }

    void command(String line) {
        commands.method_44252(player.method_5671(), line);
    }

    static String describe(class_1297 entity) {
        StringBuilder out = new StringBuilder(entity.toString())
                .append(String.format(" at %.2f %.2f %.2f", entity.method_23317(), entity.method_23318(), entity.method_23321()));
        if (entity instanceof class_1309 living) {
            out.append(String.format(" health %.2f", living.method_6032()));
            living.method_6026().forEach(effect -> out.append(" effect ").append(effect));
        }
        if (entity.method_20802() > 0) {
            out.append(" fire ").append(entity.method_20802());
        }
        if (entity.method_32312() > 0) {
            out.append(" frozen ").append(entity.method_32312());
        }
        net.minecraft.class_243 v = entity.method_18798();
        out.append(String.format(" velocity %.3f %.3f %.3f", v.field_1352, v.field_1351, v.field_1350));
        if (entity instanceof net.minecraft.class_1657) {
            out.append(String.format(" look %.2f %.2f", entity.method_36454(), entity.method_36455()));
        }
        return out.toString();
    }

    static String describe(class_1799 stack) {
        return stack.toString();
    }

    static String pos(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }
}
