/*
 * Handles the result of an account fetch: when the manager already has a logged-in user, the
 * returned account replaces it and is stored in the profile cache under its id. The wrapped action
 * is then told the work is done.
 */
package app.chat.roster;

import app.account.status.Account;
import app.render.task.Action;
import app.render.task.Callback;

public class CacheStoreCallback extends Callback<Account> {
    public final Action callback;
    public final UserManager manager;

    public CacheStoreCallback(UserManager manager, Action callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Account item) {
        // With no logged-in user the fetched account is dropped, but onDone still runs, so the
        // caller is always released.
        if (UserManager.getLoggedInUser(this.manager) != null) {
            UserManager.setLoggedInUser(this.manager, item);
            if (UserManager.getProfileCache(this.manager) != null) {
                UserManager.getProfileCache(this.manager).put(item.id(), item);
            }
        }
        this.callback.onDone();
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
