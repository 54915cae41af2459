/*
 * On completion, copies the given contact into the manager's settings object when the two share an
 * id, then signals the wrapped action; errors are forwarded untouched.
 */
package app.chat.roster;

import app.account.status.Contact;
import app.id.Box;
import app.render.task.Action;

public class RemoveTask extends Action {
    public final Action callback;
    public final Contact item;
    public final UserManager manager;

    public RemoveTask(UserManager manager, Contact item, Action callback) {
        this.manager = manager;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // With no settings object, or a different id, nothing is copied, but completion is still
        // reported.
        if (UserManager.getSettings(this.manager) != null && ((Box.ComparableBox) UserManager.getSettings(this.manager).id()).equals(this.item.id())) {
            UserManager.getSettings(this.manager).copyFrom(this.item);
        }
        this.callback.onDone();
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
