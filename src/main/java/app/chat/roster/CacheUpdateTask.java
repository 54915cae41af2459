/*
 * Runs after an account update completes and folds the updated account into the manager's profile
 * cache before passing completion to the wrapped action; errors go straight through.
 */
package app.chat.roster;

import app.account.status.Account;
import app.render.task.Action;

public class CacheUpdateTask extends Action {
    public final Action callback;
    public final UserManager manager;
    public final Account updated;

    public CacheUpdateTask(UserManager manager, Account item, Action callback) {
        this.manager = manager;
        this.updated = item;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        // merge into the cached copy when one exists
        if (UserManager.getProfileCache(this.manager) == null) {
            this.callback.onDone();
            return;
        }
        Account account = UserManager.getProfileCache(this.manager).get(this.updated.id());
        if (account == null) {
            account = this.updated;
        } else {
            // Copying into the cached object changes it in place, so anyone already holding that
            // instance sees the new values; the put below rewrites the same key.
            account.copyFrom(this.updated);
        }
        UserManager.getProfileCache(this.manager).put(account.id(), account);
        this.callback.onDone();
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
