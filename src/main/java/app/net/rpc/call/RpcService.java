/*
 * Declares the two sending operations that RpcCall implements, each taking an Action for the
 * outcome, a payload, a recipient and an expiration Rating.
 */
package app.net.rpc.call;

import app.dbio.rpc.DbApi;
import app.id.Box;
import app.account.status.User;
import app.crypto.identity.Member;
import app.rating.Rating;
import app.render.task.Action;

public interface RpcService<A extends Box.ComparableBox> extends DbApi, Member {

    void sendRequest(Action callback, A params, User recipient, Rating expiration);

    void sendNotification(Action callback, A params, User recipient, Rating expiration);
}
