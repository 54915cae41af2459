/*
 * Shows the "purchase completed" notification for a pending purchase once the session is active.
 * Until then it hands its scheduler a later time to retry.
 */
package store.inventory;

import app.game.launch.GameLauncher;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Worker;
import app.ui.layouts.Notifications;
import app.ui.state.MessageType;

public class PendingPurchaseCompletion implements Worker {

    public final PendingPurchaseApplyCallback callback;

    public PendingPurchaseCompletion(PendingPurchaseApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public long execute(long time) {
        // While no session is active the notification waits. For example, time 5000 returns 5100.
        // After the notification is shown it returns -1.
        if (GameLauncher.ConfigStore.get().getSession().isActive()) {
            Notifications.show(MessageType.DEFAULT,
                    PhoneNumberFacade.normalize("PurchaseCompleted[i18n]: Purchase Completed"),
                    PhoneNumberFacade.format("PurchaseCompletedPendingETC[i18n]: A pending purchase \"{0}\" has been applied to your account.",
                            callback.pendingPurchase)
            );
            return -1;
        } else {
            return time + 100;
        }
    }
}
