/*
 * Lookup table from a KeyCode's ordinal to a small case number, 1 to 11, for N, M, B, S, X, C and
 * F1 to F5 in that order. Every other key keeps Java's default 0. The static block fills the table
 * once, when the class is first loaded, and nothing in it changes afterwards.
 */
package app.ui.map;

import app.hotkey.actions.KeyCode;

public class ActionSwitchMap {
    /**
     * Sized to the number of KeyCode constants, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$hotkey$actions$KeyCode = new int[KeyCode.values().length];

    static {
        // Each store sits in its own try, so a NoSuchFieldError for one constant leaves the others
        // filled and that entry at 0.
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.N.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.M.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.B.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.X.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.C.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.F1.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.F2.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.F3.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.F4.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$hotkey$actions$KeyCode[KeyCode.F5.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
    }
}
