/* Stand-in host support: where every stand-in prints what a player would see or hear. */
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    /** Lines printed since the last {@link #drain()}, so tests can read them too. */
    private static final List<String> LINES = new ArrayList<>();
    private static boolean quiet;
    private static java.io.PrintStream sink = System.out;

    private Out() {
    }

    public static synchronized void print(String line) {
        LINES.add(line);
        if (!quiet) {
            sink.println(line);
        }
    }

    public static synchronized List<String> drain() {
        List<String> copy = new ArrayList<>(LINES);
        LINES.clear();
        return copy;
    }

    public static synchronized void sink(java.io.PrintStream out) {
        sink = out;
    }

    public static synchronized void quiet(boolean value) {
        quiet = value;
    }
}
