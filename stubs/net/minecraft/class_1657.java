/* Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, abilities, item cooldowns, menus, messages. */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 itemCooldownManager = method_7265();
    /** abilities */
    public final class_1656 field_7503 = new class_1656();
    /** currentScreenHandler: the open menu, null when none is open */
    public class_1703 field_7512;

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0f);
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** createCooldownManager */
    protected class_1796 method_7265() {
        return new class_1796();
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public boolean method_7337() {
        return field_7503.field_7477;
    }

    /** isCreativeLevelTwoOp */
    public boolean method_7338() {
        return method_7337() && method_5691() >= 2;
    }

    @Override
    public float method_5751() {
        // Fixed at the standing value in this stub; in Minecraft a sneaking or swimming player's
        // eyes sit lower.
        return 1.62f;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_7391() : inventory.field_7544.get(0);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.method_5447(inventory.field_7545, stack);
        } else {
            inventory.field_7544.set(0, stack);
        }
    }

    /** canHit: spectators cannot be struck */
    @Override
    public boolean method_5863() {
        return !method_7325() && super.method_5863();
    }

    @Override
    public boolean method_5679(class_1282 source) {
        // Here the invulnerable ability blocks every source; in Minecraft damage that bypasses
        // invulnerability, like falling into the void, still lands.
        return super.method_5679(source) || field_7503.field_7480;
    }

    /** tick: cooldowns count down and every carried stack gets its inventory tick */
    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.method_7903();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                int index = slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
                stack.method_7917(method_37908(), this, index, slot == inventory.field_7545);
            }
        }
    }

    /** sendMessage(text, overlay): only a server player has someone to show it to */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** openHandledScreen: only a server player opens menus */
    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }

    /** dropItem(stack, retainOwnership): thrown from the eyes along the look */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_18799(method_5720().method_1021(0.3).method_1031(0, 0.1, 0));
        method_37908().method_8649(item);
        return item;
    }

    @Override
    public String toString() {
        return "player " + profile.getName() + "#" + method_5628();
    }
}
