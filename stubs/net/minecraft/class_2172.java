/* Stand-in for Minecraft's CommandSource (intermediary class_2172): the suggestion helpers commands use. */
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    /** suggestIdentifiers: ids whose full form, or path, starts with what was typed. */
    static CompletableFuture<Suggestions> method_9270(Iterable<class_2960> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (class_2960 id : candidates) {
            if (id.toString().startsWith(typed) || id.method_12832().startsWith(typed)) builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }
}
