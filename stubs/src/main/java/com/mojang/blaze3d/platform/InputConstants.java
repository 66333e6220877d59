// Stand-in for Blaze3D's InputConstants: the kinds of input a key mapping reads.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        /**
         * Only KEYSYM, unlike Blaze3D.
         */
        KEYSYM
    }
}
