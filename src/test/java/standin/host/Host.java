package standin.host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.host.boot.Main;

/** Test helper: starts the stand-in host as its README command does and returns what it printed. */
public final class Host {
    private Host() {
    }

    /**
     * Boots {@code loader} with {@code runDir} as the game folder, feeds the console lines, quits; stdout and stderr
     * together. A {@link Runnable} among the lines runs when the console reaches it.
     */
    public static String run(Path runDir, String loader, Object... lines) {
        // Kept so that stderr is restored even when the run throws.
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, so every print reaches the buffer before it is read or included in an
        // exception message.
        PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        System.setProperty("standin.run", runDir.toString());
        // With stderr sent to the same stream, the returned text interleaves both streams in print
        // order.
        System.setErr(out);
        try {
            Main.run(new String[] {loader}, new Lines(lines), out);
        } catch (Exception e) {
            // The message carries everything printed up to the failure, so assertion output shows
            // the whole session.
            throw new IllegalStateException(bytes.toString(StandardCharsets.UTF_8), e);
        } finally {
            System.setErr(err);
        }
        String printed = bytes.toString(StandardCharsets.UTF_8);
        // This echoes the session to the real stdout so the test log shows it.
        System.out.print(printed);
        return printed;
    }

    /** Hands the console one line a read, so a step runs only once the lines before it have run. */
    private static final class Lines extends InputStream {
        private final Object[] steps;
        private int next;
        /**
         * Starts empty, so the first read pulls in the first step.
         */
        private ByteArrayInputStream line = new ByteArrayInputStream(new byte[0]);

        Lines(Object[] steps) {
            this.steps = steps;
        }

        @Override
        public int read() {
            byte[] one = new byte[1];
            // This delegates to the bulk read, so Runnable steps run here as well.
            return read(one, 0, 1) < 0 ? -1 : one[0];
        }

        @Override
        public int read(byte[] b, int off, int len) {
            while (line.available() == 0) {
                // next is allowed to reach steps.length + 1. The slot just past the last step
                // yields "quit", and only after that does the stream report its end.
                if (next > steps.length) {
                    return -1;
                }
                Object step = next < steps.length ? steps[next] : "quit";
                next++;
                // A Runnable supplies no bytes, so the loop moves straight on to the next step.
                if (step instanceof Runnable runnable) {
                    runnable.run();
                } else {
                    line = new ByteArrayInputStream((step + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            return line.read(b, off, len);
        }
    }

    public static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
