/*
 * Lookup table from each GameTiming.GameMode ordinal to a small case number, filled once when the
 * class is first initialized. The five listed modes get 1 to 5 in declaration order here, and any
 * slot left unassigned keeps the array default of 0.
 */
package app.cache.report;

import app.clock.timing.GameTiming.GameMode;

/**
 * Maps game modes to the case numbers of a switch over them.
 */
public class GameModeSwitchMap {
    /**
     * Sized from GameMode.values() at run time, so every ordinal has a slot even if a constant is
     * not listed below.
     */
    public static final int[] $SwitchMap$app$clock$timing$GameTiming$GameMode = new int[GameMode.values().length];

    static {
        // Each assignment sits in its own try block, so a NoSuchFieldError for one constant leaves
        // only that slot at 0 and the remaining assignments still run.
        try {
            $SwitchMap$app$clock$timing$GameTiming$GameMode[GameMode.TB_CONCURRENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$timing$GameTiming$GameMode[GameMode.TB_CONCURRENT_FAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$timing$GameTiming$GameMode[GameMode.TB_SEQUENTIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$timing$GameTiming$GameMode[GameMode.TB_SEQUENTIAL_FAST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$clock$timing$GameTiming$GameMode[GameMode.RT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
