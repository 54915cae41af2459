/*
 * Turns a MenuButton click into running the stored DelayedWorker: each onClick calls task.onReady
 * once, and NotificationsPresenter passes a NotificationTask here, so each click builds and shows
 * a new ActionPanel.
 */
package app.ui.alerts;

import app.render.task.DelayedWorker;
import app.ui.dialog2.MenuButton;

public class ActionCallback implements MenuButton.ClickListener {

    public final NotificationsPresenter.PresenterImpl params;

    public final DelayedWorker task;

    public ActionCallback(final NotificationsPresenter.PresenterImpl params, final DelayedWorker task) {
        this.params = params;
        this.task = task;
    }

    @Override
    public void onClick() {
        task.onReady();
    }

}
