/*
 * Turns a fetched list of accounts into a single result by forwarding only the element at index 0
 * to the wrapped callback; errors pass through unchanged.
 */
package app.chat.roster;

import app.account.status.Account;
import app.account.status.User;
import app.id.IdList;
import app.render.task.Callback;

public class FirstItemCallback extends Callback<IdList<Account, User>> {
    public final Callback callback;
    public final UserManager manager;

    public FirstItemCallback(UserManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IdList<Account, User> users) {
        // The list is expected to hold at least one account, and any further entries are ignored.
        this.callback.onSuccess(users.get(0));
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
