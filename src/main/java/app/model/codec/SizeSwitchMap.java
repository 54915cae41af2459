/*
 * Builds a lookup table from each Size constant's ordinal to a case number, running from 1 for
 * BASE up to 10 for SIZE_9, for use by switch statements over Size.
 */
package app.model.codec;

import game.map.hex.Size;

public class SizeSwitchMap {
    // Case index for each Size constant, used by switch statements over Size
    public static final int[] SIZE_INDEX = new int[Size.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from Size at run time leaves
        // its slot at 0 instead of stopping class initialization. Any constant not listed here
        // also maps to 0.
        try {
            SIZE_INDEX[Size.BASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_5.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_6.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_7.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_8.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            SIZE_INDEX[Size.SIZE_9.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
