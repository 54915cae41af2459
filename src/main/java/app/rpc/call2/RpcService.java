/*
 * Declares the single request operation that RequestCall implements, on top of the database API
 * and the Member contract.
 */
package app.rpc.call2;

import app.account.status.User;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.id.Level;
import app.rating.model.Range;
import app.render.task.Action;

public interface RpcService extends DbApi, Member {

  void execute(Action callback, Level level, User user, Range range);
}
