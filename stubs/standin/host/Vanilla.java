/* Stand-in host: the vanilla content the mod and its data name (blocks, items, mobs, damage types, chest loot). */
package standin.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dev.architectury.event.events.common.LootEvent;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1569;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_52;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import standin.Out;

final class Vanilla {
    /** A hostile mob. */
    static final class Zombie extends class_1309 implements class_1569 {
        Zombie(class_1299<? extends class_1309> type, class_1937 world) {
            super(type, world);
        }
    }

    /** A passive mob, with the pig's 10 health. */
    static final class Pig extends class_1309 {
        Pig(class_1299<? extends class_1309> type, class_1937 world) {
            super(type, world);
            method_5996(class_5134.field_23716).method_6192(10.0);
            method_6033(10.0f);
        }
    }

    static final class_1299<Zombie> ZOMBIE = class_1299.class_1300.<Zombie>method_5903(Zombie::new, class_1311.field_6302)
            .method_17687(0.6f, 1.95f).method_5905("zombie");
    static final class_1299<Pig> PIG = class_1299.class_1300.<Pig>method_5903(Pig::new, class_1311.field_6294)
            .method_17687(0.9f, 0.9f).method_5905("pig");
    static final class_1792 IRON_INGOT = new class_1792(new class_1792.class_1793());

    /** The damage types the host reads from data, in the registry the server's registry manager looks in first. */
    private static final class_2370<class_2378<?>> DATA_ROOT =
            new class_2370<>(class_5321.method_29180(class_2960.method_60656("root")));
    private static class_2370<class_8110> damageTypes;
    static final Map<class_5321<class_52>, class_52> LOOT = new LinkedHashMap<>();
    /** Vanilla chest tables the host stands for: empty, so what is in them is what mods add. */
    static final List<String> CHESTS = List.of("chests/simple_dungeon", "chests/abandoned_mineshaft");

    private Vanilla() {
    }

    static void register() {
        class_2378.method_10226(class_7923.field_41175, "air", class_2246.field_10124);
        class_2378.method_10226(class_7923.field_41175, "stone", class_2246.field_10340);
        class_2378.method_10226(class_7923.field_41178, "air", class_1802.field_8162);
        class_2378.method_10226(class_7923.field_41178, "arrow", class_1802.field_8107);
        class_2378.method_10226(class_7923.field_41178, "iron_ingot", IRON_INGOT);
        standin.Lang.put("item.minecraft.iron_ingot", "Iron Ingot");
        standin.Lang.put("container.inventory", "Inventory");
        class_2378.method_10226(class_7923.field_41135, "set_count", net.minecraft.class_141.TYPE);
        class_2378.method_10226(class_7923.field_41177, "pig", PIG);
        class_2378.method_10226(class_7923.field_41177, "zombie", ZOMBIE);
        class_2378.method_10226(class_7923.field_41177, "player", class_1299.field_6097);
        class_2378.method_10226(class_7923.field_41177, "arrow", class_1299.field_6122);
        class_2378.method_10226(class_7923.field_41177, "area_effect_cloud", class_1299.field_6083);
        class_2378.method_10226(class_7923.field_41177, "item", class_1299.field_6052);
    }

    static class_2378<? extends class_2378<?>> dataRegistries() {
        return DATA_ROOT;
    }

    /** Damage types (vanilla ones the stand-ins use, then {@code data/*\/damage_type}) and loot tables, read anew. */
    static void loadData(Game game) throws IOException {
        if (damageTypes == null) {
            damageTypes = new class_2370<>(class_7924.field_42534);
            class_2378.method_10230(DATA_ROOT, class_7924.field_42534.method_29177(), damageTypes);
            for (String id : List.of("player_attack", "mob_attack", "on_fire", "freeze", "magic", "generic")) {
                class_2378.method_10226(damageTypes, id, new class_8110(id, 0.1f));
            }
        }
        for (Map.Entry<class_2960, class_3298> e : game.data.method_14488("damage_type", id -> id.method_12832().endsWith(".json")).entrySet()) {
            class_2960 id = strip(e.getKey(), "damage_type/");
            if (!damageTypes.method_10250(id)) {
                JsonObject json = read(e.getValue()).getAsJsonObject();
                class_2378.method_10230(damageTypes, id, new class_8110(json.get("message_id").getAsString(),
                        json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0f));
            }
        }
        LOOT.clear();
        for (String chest : CHESTS) {
            LOOT.put(class_5321.method_29179(class_7924.field_50079, class_2960.method_60656(chest)), class_52.method_324().method_338());
        }
        // Built in: the game's own chest tables and those on the class path; not a table a pack under run/datapacks/ supplies.
        Set<class_5321<class_52>> fromPacks = new HashSet<>();
        for (Map.Entry<class_2960, class_3298> e : game.data.method_14488("loot_table", id -> id.method_12832().endsWith(".json")).entrySet()) {
            class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079, strip(e.getKey(), "loot_table/"));
            class_52.field_50021.parse(JsonOps.INSTANCE, read(e.getValue()))
                    .resultOrPartial(error -> Out.print("loot table " + key.method_29177() + " skipped: " + error))
                    .ifPresent(table -> {
                        LOOT.put(key, table);
                        if (!Game.CLASS_PATH_PACK.equals(e.getValue().method_14480())) {
                            fromPacks.add(key);
                        }
                    });
        }
        LOOT.forEach((key, table) -> LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(key,
                pool -> table.addPool(pool.method_355()), !fromPacks.contains(key)));
    }

    private static class_2960 strip(class_2960 file, String folder) {
        String path = file.method_12832();
        return class_2960.method_60655(file.method_12836(), path.substring(folder.length(), path.length() - ".json".length()));
    }

    private static com.google.gson.JsonElement read(class_3298 resource) throws IOException {
        try (var reader = new InputStreamReader(resource.method_14482(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
