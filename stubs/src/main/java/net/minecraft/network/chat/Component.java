// Stand-in for Minecraft's Component: literal text, or a translatable key read from the language
// file that the host loaded.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    // the loaded language: key -> text
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    // literal
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    // translatable
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
