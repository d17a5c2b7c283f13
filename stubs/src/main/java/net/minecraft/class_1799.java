// Stand-in for Minecraft's ItemStack (class_1799): an item and a count; empty at 0.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return count <= 0 ? class_1802.field_8162 : item;
    }

    public int getCount() {
        return Math.max(count, 0);
    }

    /**
     * The entity is ignored here, while Minecraft skips creative players.
     */
    public void method_57008(int amount, class_1657 entity) {
        count -= amount;
    }

    @Override
    public String toString() {
        return count <= 0 ? "nothing" : count + " " + item.name();
    }
}
