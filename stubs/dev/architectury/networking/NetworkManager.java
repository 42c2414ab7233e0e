/* Stand-in for Architectury's NetworkManager: payloads go through their stream codec into a byte buffer and out to the other side's receivers (printed as they arrive). */
package dev.architectury.networking;

import dev.architectury.utils.Env;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class NetworkManager {
    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable runnable);

        Env getEnvironment();
    }

    /** Host hook: carries an encoded payload to the receiving side. {@code player} is the server player it goes to (S2C) or comes from (C2S). */
    @FunctionalInterface
    public interface Transport {
        void send(Side side, class_3222 player, class_2960 id, class_9129 buf);
    }

    private record Channel<T>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
    }

    private static final Map<Side, Map<class_2960, Channel<?>>> CHANNELS = new EnumMap<>(Map.of(Side.S2C, new HashMap<>(), Side.C2S, new HashMap<>()));

    /** Host hooks. By default a payload is decoded at once for the other side; the server player behind the local client is unknown until set. */
    public static Transport transport = (side, player, id, buf) -> {
        // Clientbound payloads for any player but the local one are only printed and never
        // delivered; Architectury sends them over that player's connection.
        if (side == Side.S2C && player != null && player != NetworkManager.localServerPlayer.get()) {
            standin.Out.print("payload s2c " + id + " (to " + player.method_7334().getName() + ")");
            return;
        }
        receive(side, side == Side.S2C ? class_310.method_1551().field_1724 : player, id, buf);
    };
    public static java.util.function.Supplier<class_3222> localServerPlayer = () -> null;
    /**
     * Both default to running the task at once on the calling thread; Architectury's queue hands
     * it to that side's main thread.
     */
    public static Executor serverExecutor = Runnable::run;
    public static Executor clientExecutor = Runnable::run;

    private NetworkManager() {
    }

    public static Side s2c() {
        return Side.S2C;
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
            class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        CHANNELS.get(side).put(type.comp_2242(), new Channel<>(codec, receiver));
    }

    /** Dedicated server: the codec of a clientbound payload no local receiver knows. */
    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec) {
        CHANNELS.get(Side.S2C).putIfAbsent(type.comp_2242(), new Channel<T>(codec, null));
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        send(Side.S2C, player, payload);
    }

    public static void sendToPlayers(Iterable<class_3222> players, class_8710 payload) {
        for (class_3222 player : players) sendToPlayer(player, payload);
    }

    public static void sendToServer(class_8710 payload) {
        send(Side.C2S, localServerPlayer.get(), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void send(Side side, class_3222 player, T payload) {
        class_2960 id = payload.method_56479().comp_2242();
        Channel<T> channel = (Channel<T>) CHANNELS.get(side).get(id);
        if (channel == null) throw new IllegalArgumentException("Unknown " + side + " payload " + id);
        class_9129 buf = new class_9129();
        channel.codec().encode(buf, payload);
        transport.send(side, player, id, buf);
    }

    /** Decodes a payload arrived on {@code side} and hands it to that side's receiver. */
    @SuppressWarnings("unchecked")
    public static <T> void receive(Side side, class_1657 player, class_2960 id, class_9129 buf) {
        Channel<T> channel = (Channel<T>) CHANNELS.get(side).get(id);
        if (channel == null || channel.receiver() == null) return;
        T value = channel.codec().decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        String seen = "payload " + side.name().toLowerCase() + " " + value;
        standin.Out.print(seen.length() > 240 ? seen.substring(0, 240) + "..." : seen);
        channel.receiver().receive(value, new PacketContext() {
            public class_1657 getPlayer() {
                return player;
            }

            public void queue(Runnable runnable) {
                (side == Side.S2C ? clientExecutor : serverExecutor).execute(runnable);
            }

            public Env getEnvironment() {
                return side == Side.S2C ? Env.CLIENT : Env.SERVER;
            }
        });
    }
}
