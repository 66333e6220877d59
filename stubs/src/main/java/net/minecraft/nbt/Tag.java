// Stand-in for Minecraft's Tag: an NBT value, printed as SNBT.
package net.minecraft.nbt;

public interface Tag {
}
