/* Stand-in for Minecraft's Resource (intermediary class_3298): one file of a pack, opened on demand. */
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public class class_3298 {
    private final String packId;
    private final Callable<InputStream> opener;

    public class_3298(String packId, Callable<InputStream> opener) {
        this.packId = packId;
        this.opener = opener;
    }

    /** getPackId */
    public String method_14480() {
        return packId;
    }

    /** getInputStream */
    public InputStream method_14482() throws IOException {
        try {
            return opener.call();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** getReader (UTF-8) */
    public BufferedReader method_43039() throws IOException {
        return new BufferedReader(new InputStreamReader(method_14482(), StandardCharsets.UTF_8));
    }
}
