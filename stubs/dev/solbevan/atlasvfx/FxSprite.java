/* Stand-in for atlasvfx's FxSprite: the textures a sprite cycles through, from the particle or block atlas. */
package dev.solbevan.atlasvfx;

import java.util.List;
import java.util.stream.IntStream;

public record FxSprite(String atlas, List<String> textures) {
    public static FxSprite particle(String name) {
        return new FxSprite("particle", List.of(name));
    }

    /** name_0 .. name_(frames-1), as vanilla's animated particles are named. */
    public static FxSprite particleRun(String name, int frames) {
        return new FxSprite("particle", IntStream.range(0, frames).mapToObj(i -> name + "_" + i).toList());
    }

    public static FxSprite particleSet(String... names) {
        return new FxSprite("particle", List.of(names));
    }

    public static FxSprite blocks(String... names) {
        return new FxSprite("block", List.of(names));
    }
}
