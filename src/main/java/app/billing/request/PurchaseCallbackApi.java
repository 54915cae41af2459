/*
 * Declares a database API call that sends a purchase request for a reference and a user, then
 * reports completion or failure through an Action.
 */
package app.billing.request;

import app.account.status.User;
import app.bootstrap.codec.Reference;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.render.task.Action;

public interface PurchaseCallbackApi extends DbApi, Member {
	public void onPurchaseRequest(Action callback, Reference reference, User user);
}
