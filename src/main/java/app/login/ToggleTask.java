/*
 * Click handler for the tray toggle that leads to a delayed tray install or uninstall, run by
 * DelayedStartTask.
 */
package app.login;

import app.crypto.identity.Member;
import app.ui.menu2.ToggleButton2;

public class ToggleTask extends ToggleButton2.CheckedAdapter {
    public final TrayIconPanel.TrayIconPanelImpl panel;
    public final Member context;

    public ToggleTask(TrayIconPanel.TrayIconPanelImpl panel, Member context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick() {
        // check if the widget is running currently
        if (TrayIconPanel.TrayIconPanelImpl.getTrayIcon(panel).isChecked() == true) {
            // When checked, the toggle is cleared and a StartTask is posted to the member's start
            // task. When that task completes, it checks the toggle again and schedules the delayed
            // check.
            TrayIconPanel.TrayIconPanelImpl.getTrayIcon(panel).setChecked(false);
            context.getStartTask().post(new StartTask(ToggleTask.this));
        } else {
            // When unchecked, the delayed check is scheduled directly. If the toggle is still
            // unchecked when DelayedStartTask fires, it uninstalls the tray task.
            TrayIconPanel.TrayIconPanelImpl.scheduleCheck(panel, context);
        }
    }
}
