package app.rank.cache;

import app.account.status.User;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.id.Level;
import app.net.stream.ConnectionHandle;

/**
 * Backend of the rank module: subscriptions to a level's rankings go through it.
 */
public interface RankCache extends DbApi, Member {
    void subscribe(ConnectionHandle.Receiver receiver, Level level, User user, User.UserType scope);
}
