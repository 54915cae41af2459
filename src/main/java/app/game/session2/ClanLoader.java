/*
 * Callback that stores a loaded clan account in the session's saved objects, keyed by the user it
 * was requested for. A null result is dropped, and an error is only logged.
 */
package app.game.session2;

import app.account.status.Account;
import app.account.status.User;
import app.logging.Logs;
import app.render.task.Callback;

public class ClanLoader extends Callback.Adapter<Account> {

    public final User player;
    public final GameSession session;

    public ClanLoader(GameSession session, User who) {
        this.session = session;
        this.player = who;
    }

    @Override
    public void onSuccess(Account info) {
        if (info != null) {
            GameSession.getSavedObjects(this.session).put(this.player, info);
        }
    }

    @Override
    public void onError(Exception error) {
        Logs.error("Error loading user's clan information (we ignore).", error);
    }
}
