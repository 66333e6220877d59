// Stand-in for Minecraft's Items: the items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42341_ = new Item("iron_door");
    public static final Item f_42388_ = new Item("diamond_sword");
}
