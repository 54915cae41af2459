/*
 * Maps each SetupSource.Entry.ActionType ordinal to a fixed case number from 1 to 6, so a switch
 * over these numbers does not depend on the enum's declaration order.
 */
package app.diplomacy;

/** Case numbers of the action types for switch statements. */
public class ActionTypeSwitchMap2 {

  /**
   * Sized by values(), so every constant has a slot; constants not assigned below keep the default
   * 0.
   */
  public static final int[] SWITCH_MAP = new int[SetupSource.Entry.ActionType.values().length];

  static {
    // Each assignment has its own try, so a constant that cannot be resolved leaves only its own
    // slot at 0.
    try {
      SWITCH_MAP[SetupSource.Entry.ActionType.ACQUIRE_RESEARCH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      SWITCH_MAP[SetupSource.Entry.ActionType.INCREASE_HAPPINESS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      SWITCH_MAP[SetupSource.Entry.ActionType.INCREASE_EXPERIENCE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      SWITCH_MAP[SetupSource.Entry.ActionType.TRADE_ITEM_CALL.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      SWITCH_MAP[SetupSource.Entry.ActionType.TRADE_ITEM_SELL.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      SWITCH_MAP[SetupSource.Entry.ActionType.ACQUIRE_TROOPS.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
  }
}
