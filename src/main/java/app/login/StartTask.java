package app.login;

import app.render.task.Action;

/**
 * Runs the re-check after ToggleTask has unchecked the icon, restoring the checked state first.
 */
public class StartTask extends Action.ThreadSafeAction {
    public final ToggleTask toggleTask;

    public StartTask(ToggleTask toggleTask) {
        this.toggleTask = toggleTask;
    }

    @Override
    public void handleDone() {
        run();
    }

    /** Nothing signals an error to this task (ToggleTask only posts it as done). */
    @Override
    public void handleError(Exception err) {
    }

    @Override
    public void run() {
        TrayIconPanel.TrayIconPanelImpl.getTrayIcon(toggleTask.panel).setChecked(true);
        // Schedules with the box checked again, so the delayed task takes the install path.
        TrayIconPanel.TrayIconPanelImpl.scheduleCheck(toggleTask.panel, toggleTask.context);
    }
}
