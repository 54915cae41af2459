/*
 * Builds a lookup table that turns each setup action type's ordinal into a fixed case number from
 * 1 to 6, so code can branch on a plain int. Slots for any other ordinal stay 0.
 */
package app.ui.diplomacy;

import app.diplomacy.SetupSource;

public class ActionTypeOrdinals {
    
    // Case numbers of the action types, indexed by ordinal
    public static final int[] SWITCH_MAP_ACTION_TYPE = new int[SetupSource.Entry.ActionType.values().length];
    
    static {
        try {
            // Each assignment sits in its own try, so a constant missing at run time, which raises
            // NoSuchFieldError, leaves only its own slot at 0 while the others still load.
            SWITCH_MAP_ACTION_TYPE[SetupSource.Entry.ActionType.ACQUIRE_RESEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_ACTION_TYPE[SetupSource.Entry.ActionType.ACQUIRE_TROOPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_ACTION_TYPE[SetupSource.Entry.ActionType.INCREASE_HAPPINESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_ACTION_TYPE[SetupSource.Entry.ActionType.INCREASE_EXPERIENCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_ACTION_TYPE[SetupSource.Entry.ActionType.TRADE_ITEM_CALL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_ACTION_TYPE[SetupSource.Entry.ActionType.TRADE_ITEM_SELL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
    
}
