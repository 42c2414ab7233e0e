/* Stand-in for Minecraft's HandledScreen (intermediary class_465): a menu's screen, its window placement, slots under the mouse and tooltips. */
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected class_1735 field_2787;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    /** Centres the window. */
    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** Background, buttons, then, in window coordinates, the slot under the mouse and the foreground. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0F);
        field_2787 = null;
        // Minecraft also draws each enabled slot's item and the stack carried on the cursor; this
        // stub draws neither and only finds and highlights the slot under the mouse.
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7682() && isPointOverSlot(slot, mouseX, mouseY)) {
                field_2787 = slot;
                context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16,
                        0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776;
        double y = mouseY - field_2800;
        return x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0xFF404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0xFF404040, false);
    }

    /** The client's copy of the menu closes with its screen. */
    @Override
    public void method_25432() {
        if (field_22787.field_1724 != null) {
            field_2797.method_7595(field_22787.field_1724);
        }
    }

    /** The hovered slot's item tooltip, while nothing is carried. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
            // Minecraft picks the basic or advanced tooltip from the player's advanced-tooltips
            // option and also passes the stack's tooltip data; this stub always passes the same
            // fixed tooltip type and draws only the text lines.
            context.method_51434(field_22793, field_2787.method_7677().method_7950(class_1792.class_9635.field_51353,
                    field_22787.field_1724, class_1836.field_41070), mouseX, mouseY);
        }
    }
}
