/*
 * Declares the client's database operations, each asynchronous and reporting through an Action or
 * Callback, plus the per-thread id setter and the host list, with identity queries inherited from
 * Sharing.
 */
package app.dbio.rpc;

import app.crypto.identity.Sharing;
import app.distribution.SessionState;
import app.distribution.UpdateCheck;
import app.render.task.Action;
import app.render.task.Callback;
import net.elrara.HostPortList;

/**
 * Database API.
 */
public interface DbApi extends Sharing {

  void setThreadId(long id);

  void executeAck(Action cb);

  void fetchWidget(Callback<SessionState> cb);

  void commitAck(Action cb);

  void fetchString(Callback<String> cb);

  void fetchUser(Callback<UpdateCheck> cb);

  void checkReachable(Callback<Boolean> cb);

  HostPortList getHosts();

}
