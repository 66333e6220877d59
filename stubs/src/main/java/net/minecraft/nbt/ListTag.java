// Stand-in for Minecraft's ListTag: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted, unlike Minecraft's ListTag.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public String toString() {
        StringBuilder snbt = new StringBuilder("[");
        for (Tag tag : this) {
            snbt.append(snbt.length() > 1 ? "," : "").append(tag);
        }
        return snbt.append(']').toString();
    }
}
