// Stand-in for Minecraft's Inventory: the stacks a player carries, one in each of its 36 slots (the
// stand-in does not merge stacks).
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    // add: false when every slot is taken
    public boolean m_36054_(ItemStack stack) {
        return items.size() < 36 && items.add(stack);
    }
}
