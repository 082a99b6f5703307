// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemStack: one item, or none.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    public final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_41619_() {
        return item == null;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item);
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : item.toString();
    }
}
