/*
 * Opens a notifications ActionPanel when run. onReady reads entry and settings from the presenter
 * at that moment, so values set after the button was made are the ones used, and hands the new
 * panel to the cached container's drawWith.
 */
package app.ui.alerts;

import app.render.task.DelayedWorker;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;

public class NotificationTask extends DelayedWorker {

    public final NotificationsPresenter.PresenterImpl params;

    public NotificationTask(NotificationsPresenter.PresenterImpl params) {
        this.params = params;
    }

    @Override
    public void onReady() {
        final ActionPanel panel =
                new ActionPanel((ActionPanel.ActionPanelBase) params.get(ActionPanel.ActionPanelBase.TYPE));
        panel.setEntry(NotificationsPresenter.PresenterImpl.getEntry(params));
        panel.setSettings(NotificationsPresenter.PresenterImpl.getSettings(params));
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(panel);
    }

}
