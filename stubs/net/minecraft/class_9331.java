/* Stand-in for Minecraft's ComponentType (intermediary class_9331): an item data component's key with its codecs. */
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {
    /** getCodec: the persistent form, or null for a transient component. */
    Codec<T> method_57875();

    /** getPacketCodec */
    class_9139<? super class_9129, T> method_58912();

    /** builder */
    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    /** ComponentType.Builder */
    final class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        /** codec */
        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** packetCodec */
        public class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        /** build */
        public class_9331<T> method_57880() {
            // This stub throws whenever no packet codec was set, unlike the game's builder, which
            // then derives one from the persistent codec and fails only if that is missing too.
            if (packetCodec == null) throw new IllegalStateException("a component type needs a packet codec");
            Codec<T> c = codec;
            class_9139<? super class_9129, T> p = packetCodec;
            return new class_9331<>() {
                public Codec<T> method_57875() {
                    return c;
                }

                public class_9139<? super class_9129, T> method_58912() {
                    return p;
                }

                @Override
                public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id != null ? id.toString() : "unregistered component";
                }
            };
        }
    }
}
