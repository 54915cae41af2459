/*
 * Plain Button counterpart of ActionCallback: each click runs the shared DelayedWorker's onReady,
 * which for NotificationsPresenter opens an ActionPanel.
 */
package app.ui.alerts;

import app.render.task.DelayedWorker;
import app.ui.menu2.Button;

public class DismissHandler extends Button.Listener {

    public final NotificationsPresenter.PresenterImpl params;

    public final DelayedWorker task;

    public DismissHandler(NotificationsPresenter.PresenterImpl params, DelayedWorker task) {
        this.params = params;
        this.task = task;
    }

    @Override
    public void onClick() {
        task.onReady();
    }

}
