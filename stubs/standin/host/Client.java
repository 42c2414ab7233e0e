/* Stand-in host: the Minecraft client beside the integrated server: the local player's twin, client entities, menus and screens, the render frame. */
package standin.host;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.architectury.registry.menu.MenuRegistry;
import dev.solbevan.atlasvfx.FxPainter;
import dev.solbevan.atlasvfx.FxWorld;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1675;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2663;
import net.minecraft.class_2748;
import net.minecraft.class_332;
import net.minecraft.class_3917;
import net.minecraft.class_3944;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_756;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_9779;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.client.gui.screens.MenuScreens;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoItemRenderer;

import standin.Out;

final class Client implements class_634.Serverbound {
    /**
     * Every entity and the held item draw at this one fixed light value, where vanilla's render
     * dispatcher takes each entity's light from the world at its position.
     */
    private static final int LIGHT = 0xF000F0;
    private final Game game;
    private final Map<Integer, class_1297> twins = new HashMap<>();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_572<class_1309> playerModel = new class_572<>();
    private class_4597.class_4598 buffers;
    private class_1703 menu;
    class_332 lastScreen;
    int mouseX;
    int mouseY;

    Client(Game game) {
        this.game = game;
    }

    /** The local player joins: its client level and twin, with the server's ids. */
    void join() {
        game.clientWorld = new class_638(class_1937.field_25179, game.server.method_30611());
        class_634 handler = new class_634(this);
        game.client.field_1761 = new class_636(game.client, handler);
        game.clientPlayer = new class_746(game.client, game.clientWorld, handler, game.player.method_7334());
        game.clientPlayer.method_5838(game.player.method_5628());
        game.clientPlayer.method_5826(game.player.method_5667());
        game.clientWorld.method_8649(game.clientPlayer);
        game.client.field_1724 = game.clientPlayer;
        game.client.field_1687 = game.clientWorld;
        buffers = game.client.method_22940().method_23000();
        sync();
    }

    /** A client tick: aim, input (the woven MinecraftClient handles attack, use and mining), CLIENT_POST, effects, client entities. */
    void tick() {
        aim();
        game.client.method_1574();
        ClientTickEvent.CLIENT_POST.invoker().tick(game.client);
        FxWorld.get().tick();
        game.clientWorld.method_18116();
        // the client owns the look; the server hears it each tick
        game.player.method_36456(game.clientPlayer.method_36454());
        game.player.method_36457(game.clientPlayer.method_36455());
    }

    /** What lies under the crosshair within reach: the nearer of a block and an entity. */
    void aim() {
        class_746 self = game.clientPlayer;
        class_243 eye = self.method_33571();
        // Both the block ray and the entity ray reach 4.5 blocks here; vanilla's crosshair reaches
        // entities only within the player's entity interaction range, which is 3 blocks in
        // survival.
        class_243 end = eye.method_1019(self.method_5720().method_1021(4.5));
        class_239 hit = game.clientWorld.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348, self));
        class_3966 entity = class_1675.method_18077(game.clientWorld, self, eye, end,
                self.method_5829().method_18804(self.method_5720().method_1021(4.5)).method_1014(1.0), e -> e != self && !e.method_7325());
        if (entity != null && (hit == null || hit.method_17783() == class_239.class_240.field_1333
                || eye.method_1025(entity.method_17784()) < eye.method_1025(hit.method_17784()))) {
            hit = entity;
        }
        game.client.field_1765 = hit;
    }

    /** After the server tick: packets to the client, entity twins, the inventory and the open menu. */
    void sync() {
        game.clientWorld.setTime(game.world.method_8510());
        java.util.Set<class_2338> blocks = new java.util.HashSet<>(game.world.changedBlocks().keySet());
        blocks.addAll(game.clientWorld.changedBlocks().keySet());
        for (class_2338 pos : blocks) {
            game.clientWorld.method_8652(pos, game.world.method_8320(pos), 3);
        }
        // Only item cooldown, entity status and open-screen packets take effect on the client twin
        // here; any other queued packet is polled off and dropped, where a vanilla client handles
        // each packet it receives.
        for (class_2596<?> packet = game.player.field_13987.outbox.poll(); packet != null; packet = game.player.field_13987.outbox.poll()) {
            if (packet instanceof class_2748 cooldown) {
                game.clientPlayer.method_7357().method_7906(cooldown.method_11807(), cooldown.method_11806());
            } else if (packet instanceof class_2663 status) {
                class_1297 target = status.method_11469(game.clientWorld);
                if (target != null) {
                    target.method_5711(status.method_11470());
                }
            } else if (packet instanceof class_3944 open) {
                openScreen(open.method_17592(), open.method_17593(), open.method_17594());
            }
        }
        List<Integer> seen = new ArrayList<>();
        for (class_1297 entity : game.world.method_27909()) {
            seen.add(entity.method_5628());
            if (entity == game.player) {
                game.clientPlayer.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                game.clientPlayer.method_18799(entity.method_18798());
                copyData(entity.method_5841().method_12781(), game.clientPlayer);
                continue;
            }
            class_1297 twin = twins.get(entity.method_5628());
            if (twin == null) {
                twin = entity.method_5864().method_5883(game.clientWorld);
                if (twin == null) {
                    continue;
                }
                twin.method_5838(entity.method_5628());
                twin.method_5826(entity.method_5667());
                copyData(entity.method_5841().method_46357(), twin);
                // the spawn packet names a projectile's owner by id, as vanilla's does
                class_1297 owner = twin instanceof net.minecraft.class_1676 ? ((net.minecraft.class_1676) entity).method_24921() : null;
                if (owner != null) {
                    ((net.minecraft.class_1676) twin).method_7432(game.clientWorld.method_8469(owner.method_5628()));
                }
                twin.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
                game.clientWorld.method_8649(twin);
                twins.put(entity.method_5628(), twin);
            } else {
                copyData(entity.method_5841().method_12781(), twin);
                twin.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
            }
            twin.method_18799(entity.method_18798());
        }
        twins.entrySet().removeIf(e -> {
            if (!seen.contains(e.getKey())) {
                e.getValue().method_31472();
                return true;
            }
            return false;
        });
        class_1661 from = game.player.method_31548();
        class_1661 to = game.clientPlayer.method_31548();
        for (int i = 0; i < from.method_5439(); i++) {
            to.method_5447(i, from.method_5438(i).method_7972());
        }
        to.field_7545 = from.field_7545;
        syncMenu();
    }

    private static void copyData(List<net.minecraft.class_2945.class_7834<?>> entries, class_1297 twin) {
        if (entries != null) {
            twin.method_5841().method_12779(entries);
        }
    }

    private void openScreen(int syncId, class_3917<?> type, class_2561 title) {
        menu = type.method_17766(syncId, game.clientPlayer.method_31548());
        game.clientPlayer.field_7512 = menu;
        class_437 screen = null;
        if (game.neoforge) {
            @SuppressWarnings("unchecked")
            MenuScreens.ScreenConstructor<class_1703, class_437> constructor =
                    (MenuScreens.ScreenConstructor<class_1703, class_437>) game.neoScreens.get(type);
            if (constructor != null) {
                screen = constructor.create(menu, game.clientPlayer.method_31548(), title);
            }
        } else {
            @SuppressWarnings("unchecked")
            MenuRegistry.ScreenFactory<class_1703, class_437> factory =
                    (MenuRegistry.ScreenFactory<class_1703, class_437>) MenuRegistry.SCREENS.get(type);
            if (factory != null) {
                screen = factory.create(menu, game.clientPlayer.method_31548(), title);
            }
        }
        game.client.method_1507(screen);
        Out.print("screen " + (screen == null ? "none" : screen.getClass().getSimpleName()) + " for menu " + syncId);
        syncMenu();
    }

    /** The client menu mirrors the server's; a menu the server closed closes its screen. */
    private void syncMenu() {
        class_1703 open = game.player.field_7512;
        if (menu == null) {
            return;
        }
        if (open == null || open.field_7763 != menu.field_7763) {
            menu = null;
            game.clientPlayer.field_7512 = null;
            game.client.method_1507(null);
            Out.print("screen closed");
            return;
        }
        for (int i = 0; i < open.field_7761.size() && i < menu.field_7761.size(); i++) {
            menu.field_7761.get(i).method_53512(open.field_7761.get(i).method_7677().method_7972());
        }
        menu.method_34254(open.method_34255().method_7972());
    }

    /** The player closes the open screen: the server closes its menu. */
    void close() {
        if (game.player.field_7512 != null) {
            game.player.method_7346();
        }
        sync();
    }

    /** One render frame into the recording buffers; prints what it drew when asked. */
    void frame(boolean print) {
        class_9779 counter = game.client.method_60646();
        // The frame is always drawn at partial tick 1.0, so nothing is interpolated between the
        // previous and current tick as in a vanilla frame.
        counter.set(1.0f);
        class_746 self = game.clientPlayer;
        class_4184 camera = game.client.field_1773.method_19418();
        camera.method_19322(self.method_33571());
        camera.method_19325(self.method_36454(), self.method_36455());
        class_4587 matrices = new class_4587();
        if (game.neoforge) {
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, matrices, camera, counter));
            }
        } else {
            // Only the AFTER_TRANSLUCENT stage fires here, and its context supplies just the
            // matrices, camera and tick counter; the Fabric API also fires its other world render
            // stages, such as BEFORE_ENTITIES and LAST.
            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
                public class_4587 matrixStack() {
                    return matrices;
                }

                public class_4184 camera() {
                    return camera;
                }

                public class_9779 tickCounter() {
                    return counter;
                }
            });
        }
        for (class_1297 entity : game.clientWorld.method_27909()) {
            class_897<class_1297> renderer = renderer(entity.method_5864());
            // as the entity render dispatcher: only what shouldRender allows, moved to its place before the camera
            class_243 at = entity.method_30950(1.0f).method_1020(camera.method_19326());
            if (renderer != null && entity.method_5640(at.method_1027())) {
                matrices.method_22903();
                matrices.method_22904(at.field_1352, at.field_1351, at.field_1350);
                renderer.method_3936(entity, entity.method_36454(), 1.0f, matrices, buffers, LIGHT);
                matrices.method_22909();
            }
        }
        class_1799 held = self.method_6047();
        // Only items whose GeckoLib render provider gives an item renderer are drawn in hand;
        // vanilla draws any held item.
        class_756 itemRenderer = held.method_7960() ? null : GeoRenderProvider.of(held.method_7909()).getGeoItemRenderer();
        if (itemRenderer != null) {
            // The right hand's first-person place (vanilla's equip offset), less the item renderer's half-block centring.
            matrices.method_22903();
            matrices.method_46416(0.56F - 0.5F, -0.52F - 0.5F, -0.72F - 0.5F);
            itemRenderer.method_3166(held, class_811.field_4322, matrices, buffers, LIGHT, 0xA0000);
            matrices.method_22909();
        }
        // as the player renderer's model pose: each hand's pose from its private arm pose choice
        playerModel.field_3395 = armPose(self, class_1268.field_5808);
        playerModel.field_3399 = armPose(self, class_1268.field_5810);
        playerModel.method_17087(self, 0, 0, self.field_6012, 0, 0);
        FxWorld.get().draw(FxPainter.world(buffers, matrices.method_23760().method_23761(), new Quaternionf(), camera.method_19326()),
                camera.method_19326(), 1.0f);
        if (game.client.field_1755 != null) {
            lastScreen = new class_332(game.client, buffers);
            game.client.field_1755.method_25394(lastScreen, mouseX, mouseY, 1.0f);
        }
        buffers.method_22993();
        Map<String, Integer> drawn = new LinkedHashMap<>(buffers.drawn());
        Map<String, String> first = new LinkedHashMap<>();
        buffers.first().forEach((layer, v) -> first.put(layer, String.format("%.2f %.2f %.2f", v.x, v.y, v.z)));
        buffers.reset();
        Map<String, Integer> painted = FxPainter.drain();
        int played = FxWorld.get().drainPlayed();
        if (print) {
            Out.print("frame vertices " + drawn);
            Out.print("frame first vertex " + first);
            if (itemRenderer instanceof GeoItemRenderer<?> geo) {
                Out.print("frame held " + geo.getClass().getSimpleName() + " " + geo.lastDrawn());
            }
            Out.print("frame motes painted " + painted + ", fx played " + played + ", motes live " + FxWorld.get().livingMotes());
            Out.print(String.format("frame arms right %.2f %.2f left %.2f %.2f", playerModel.field_3401.field_3654,
                    playerModel.field_3401.field_3675, playerModel.field_27433.field_3654, playerModel.field_27433.field_3675));
        }
    }

    private static class_572.class_573 armPose(class_742 player, class_1268 hand) {
        try {
            Method choice = class_1007.class.getDeclaredMethod("method_4210", class_742.class, class_1268.class);
            choice.setAccessible(true);
            return (class_572.class_573) choice.invoke(null, player, hand);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private class_897<class_1297> renderer(class_1299<?> type) {
        if (renderers.isEmpty()) {
            EntityRendererRegistry.RENDERERS.forEach((supplier, factory) ->
                    renderers.put(supplier.get(), ((class_5617<class_1297>) factory).create(new class_5617.class_5618())));
        }
        return (class_897<class_1297>) renderers.get(type);
    }

    // ── serverbound: what the client's vanilla packets ask of the server ──

    @Override
    public void interactItem(class_1268 hand) {
        class_1799 stack = game.player.method_5998(hand);
        // The item is used without the cooldown check the vanilla server runs first, so an item on
        // cooldown is still used.
        class_1271<class_1799> result = stack.method_7909().method_7836(game.world, game.player, hand);
        if (result.method_5466() != stack) {
            game.player.method_6122(hand, result.method_5466());
        }
    }

    @Override
    public void attackEntity(int entityId) {
        class_1297 target = game.world.method_8469(entityId);
        if (target != null) {
            // The damage is fixed at 1.0 from a player attack source; a vanilla player attack
            // scales it by the attack damage attribute, the attack cooldown, enchantments and
            // critical hits.
            target.method_5643(game.world.method_48963().method_48802(game.player), 1.0f);
        }
    }

    @Override
    public void startMining(class_2338 pos, class_2350 side) {
        // Mining is only printed: no breaking progress starts and no block is removed, and
        // aborting below does nothing, where the vanilla server tracks and clears that progress.
        Out.print("mining " + Game.pos(pos));
    }

    @Override
    public void abortMining(class_2338 pos, class_2350 side) {
    }

    @Override
    public void clickButton(int syncId, int buttonId) {
        class_1703 open = game.player.field_7512;
        if (open != null && open.field_7763 == syncId) {
            open.method_7604(game.player, buttonId);
            open.method_7623();
        }
    }

    /** Uses the block under the crosshair on the server, as the use key does; false when no block is there. */
    boolean useBlock() {
        aim();
        if (game.client.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332
                && !game.world.method_8320(hit.method_17777()).method_26215()) {
            // Only the block's own use runs, with no held stack passed in; vanilla's use key first
            // offers the held stack to the block and to the item's own use on a block.
            game.world.method_8320(hit.method_17777()).method_55780(game.world, game.player, hit);
            return true;
        }
        return false;
    }
}
