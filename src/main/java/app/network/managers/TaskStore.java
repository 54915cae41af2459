package app.network.managers;

import app.account.status.User;
import app.cache.task.LangCacheManager;
import app.cache.task.LangSession;
import app.pending.CargoId;
import app.pending.PendingTask;
import app.render.task.Callback;

/**
 * The users' pending tasks, one collection per project: each collection is the project's session
 * in the language cache, whose helper lookup answers a user's task.
 */
public final class TaskStore {

    public final LangCacheManager cache;

    public TaskStore(LangCacheManager cache) {
        this.cache = cache;
    }

    public Collection collection(CargoId project) {
        return new Collection(cache.getOrCreateSession(project));
    }

    public static final class Collection {

        public final LangSession session;

        public Collection(LangSession session) {
            this.session = session;
        }

        /** Loads the user's task in this project. */
        public void fetch(Callback<PendingTask> callback, User user) {
            session.loadWithConfig(callback, user);
        }
    }
}
