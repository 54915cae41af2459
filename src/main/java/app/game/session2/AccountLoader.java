/*
 * Callback that puts a loaded account into the session's object registry under the account's id,
 * and only logs a load error.
 */
package app.game.session2;

import app.account.status.Account;
import app.logging.Logs;
import app.render.task.Callback;

public class AccountLoader extends Callback.Adapter<Account> {

    public final GameSession session;

    public AccountLoader(GameSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Account info) {
        // Replaces any earlier entry that has the same id.
        GameSession.getObjectRegistry(this.session).put(info.id(), info);
    }

    @Override
    public void onError(Exception error) {
        Logs.error("Error loading updated account information, especially /w pict (we ignore).", error);
    }
}
