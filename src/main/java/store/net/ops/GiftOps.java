/*
 * Gift and consume operations on the DB client, each reporting its single outcome through an
 * Action.
 */
package store.net.ops;

import app.account.status.User;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.render.task.Action;

public interface GiftOps extends DbApi, Member {
	void sendConsume(Action t, User toUser, User forUser);

	void sendGift(Action t, User toUser, User forUser, boolean consumable);
}
