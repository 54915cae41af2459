package app.account.status;

import app.chat.roster.UserManager;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * The IP and ID bans (QueryOptions) as the ban editor edits them, sent through the user backend's
 * binding calls. Those calls are numbered 0x50 to 0x53 in the order new id, insert, update and
 * delete.
 */
public final class BanService {
    public final UserManager session;

    public BanService(UserManager session) {
        this.session = session;
    }

    /** The id of a new ban. */
    public void requestMeta(Callback<QueryOptions.Meta> callback) {
        session.getBackend().fetchBindingResult(callback);
    }

    public void insert(Action callback, QueryOptions ban) {
        session.getBackend().sendBinding(callback, ban);
    }

    public void update(Action callback, QueryOptions ban) {
        session.getBackend().replyBinding(callback, ban);
    }

    public void delete(Action callback, QueryOptions.Meta id) {
        session.getBackend().sendBindingResult(callback, id);
    }
}
