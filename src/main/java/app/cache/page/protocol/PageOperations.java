package app.cache.page.protocol;

import app.account.status.User;
import app.achievements.Achievement;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Wire-level operation set for the achievement page service,
 * with callback-based asynchronous responses.
 */
public interface PageOperations extends DbApi, Member {

    /** Retrieves achievement keys found in the page store. */
    void fetchSummary(Callback<Achievement.AchievementKey> callback, Achievement.AchievementType type);

    /** Sends an entry for the given user and page key together with a timestamp. */
    void putEntry(Action action, User context, Achievement.AchievementKey key, long expire);

    /** Transmits a page to the remote protocol for storage. */
    void putPage(Action action, Achievement page);

    /** Requests deletion of a page from the remote store. */
    void deletePage(Action action, Achievement page);

}
