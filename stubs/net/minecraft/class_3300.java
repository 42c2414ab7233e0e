/* Stand-in for Minecraft's ResourceManager (intermediary class_3300): looks resources up by id or by folder. */
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    /** getResource(id): the top-most pack's file */
    Optional<class_3298> method_14486(class_2960 id);

    /** findResources(startingPath, allowedPathPredicate): every id under the folder, sorted */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
