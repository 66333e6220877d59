// Stand-in for Minecraft's KeyMapping: a key, and the clicks on it not yet handled.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    // a press of the key with this GLFW code
    public void click(int keyCode) {
        if (keyCode == key) {
            clickCount++;
        }
    }

    // consumeClick
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
