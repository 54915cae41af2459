/*
 * Declares four asynchronous page operations keyed by a comparable device id. Fetch returns a
 * snapshot item through a Callback, while update, remove and store only report completion or
 * failure through an Action.
 */
package app.tutor.session;

import app.account.status.User;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.id.Box;
import app.id.Stamp;
import app.render.task.Action;
import app.render.task.Callback;
import feed.news.snapshot.SnapshotItem;

public interface TutorRpcApi<W extends Box.ComparableBox> extends DbApi, Member {

	void fetchPageByKey(Callback<SnapshotItem<W>> callback, W deviceId, User user, String paramKey);

	void updatePage(Action callback, W deviceId, Stamp stamp, User user);

	void removePage(Action callback, SnapshotItem<W> item);

	void storePage(Action callback, SnapshotItem<W> item, boolean local);
}
