/*
 * Builds, once at class initialisation, an int table indexed by TextPlacement ordinal that gives
 * each of eight listed constants a case number from 1 to 8, leaving any other ordinal at 0. Each
 * assignment sits in its own try block that swallows NoSuchFieldError, so a constant missing from
 * the loaded TextPlacement only leaves its slot at 0 and initialisation still completes.
 */
package app.ui.dialog.layout;

import app.ui.layout.value.TextPlacement;

/**
 * Maps {@link TextPlacement} constants to switch case indices.
 */
public class LayoutSwitchMap {

    /**
     * Sized from TextPlacement.values(), so every ordinal is a valid index; Java's default fill
     * makes unlisted entries 0.
     */
    public static final int[] $SwitchMap$app$ui$layout$value$TextViewAlignment = new int[TextPlacement.values().length];

    static {
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_L_VIEW_L.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_C_VIEW_L.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_R_VIEW_L.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_L_VIEW_R.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_C_VIEW_R.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_R_VIEW_R.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_B.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ui$layout$value$TextViewAlignment[TextPlacement.TEXT_T.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
