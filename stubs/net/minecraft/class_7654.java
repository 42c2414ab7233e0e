/* Stand-in for Minecraft's ResourceFinder (intermediary class_7654): files of one extension in one data folder. */
package net.minecraft;

import java.util.Map;

public class class_7654 {
    private final String directoryName;
    private final String fileExtension;

    public class_7654(String directoryName, String fileExtension) {
        this.directoryName = directoryName;
        this.fileExtension = fileExtension;
    }

    /** json(directoryName) */
    public static class_7654 method_45114(String directoryName) {
        return new class_7654(directoryName, ".json");
    }

    /** toResourceId: ns:dir/name.ext -> ns:name */
    public class_2960 method_45115(class_2960 path) {
        String p = path.method_12832();
        return path.method_45136(p.substring(directoryName.length() + 1, p.length() - fileExtension.length()));
    }

    /** findResources(manager) */
    public Map<class_2960, class_3298> method_45113(class_3300 manager) {
        return manager.method_14488(directoryName, id -> id.method_12832().endsWith(fileExtension));
    }
}
