package app.ui.container.tabs;

/**
 * Task a tab listener is sent to with its tab index; written from its one caller
 * (app.ui.schedule.ScreenResetCallback, which resets to tab 0 with TASK_BATTERY).
 */
public enum BetteryConfig {
    TASK_BATTERY
}
