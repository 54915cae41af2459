/*
 * Delayed worker that, once its delay elapses, installs or uninstalls the system tray task,
 * depending on the tray toggle's checked state at that moment.
 */
package app.login;

import app.net.client.Client;
import app.distribution.Platform;
import app.render.task.DelayedWorker;
import app.platform.task.TrayTask;
import app.login.LoginSession;
import app.crypto.identity.Member;

public class DelayedStartTask extends DelayedWorker {
    public final TrayIconPanel.TrayIconPanelImpl panel;
    public final TrayTask task;
    public final Member context;

    public DelayedStartTask(TrayIconPanel.TrayIconPanelImpl panel, long time, Member context, TrayTask task) {
        super(time);

        this.panel = panel;
        this.context = context;
        this.task = task;
    }

    @Override
    public void onReady() {
        // The toggle is read when the worker fires, not when it was scheduled, so a later click
        // changes what happens.
        if (TrayIconPanel.TrayIconPanelImpl.getTrayIcon(panel).isChecked() == true) {
            try {
                // Registration with the client id comes before install. If either step throws, the
                // toggle is unchecked and the exception is handed to task.fail.
                LoginSession.register(((Client) context.getConnection().getClient()).getId());
                Platform.getTray().install(task);
            } catch(Exception e) {
                TrayIconPanel.TrayIconPanelImpl.getTrayIcon(panel).setChecked(false);
                task.fail(e);
            }
        } else {
            Platform.getTray().uninstall(task);
        }
    }
}
