// Stand-in for Minecraft's CompoundTag: named NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    // put
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder snbt = new StringBuilder("{");
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            // Keys print unquoted here; Minecraft quotes keys needing it.
            snbt.append(snbt.length() > 1 ? "," : "").append(entry.getKey()).append(':').append(entry.getValue());
        }
        return snbt.append('}').toString();
    }
}
