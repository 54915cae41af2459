package app.rank.cache;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.id.Level;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;

/**
 * Rank backend on the module's path: a subscription is one read-only request whose replies go to
 * the given receiver.
 */
public final class RemoteRankCache extends DbClient implements RankCache {
    public RemoteRankCache(Connector connector, Keyring.SecretKey secret, Member issuer) {
        super(connector, secret, issuer);
    }

    public static RemoteRankCache create(RotaEntry rota, String path, Keyring.SecretKey secret, Member issuer) {
        return new RemoteRankCache(rota.open(path), secret, issuer);
    }

    @Override
    public void subscribe(ConnectionHandle.Receiver receiver, Level level, User user, User.UserType scope) {
        try {
            ConnectionHandle.PendingConnection out = openReadOnlySession();
            out.writeByte((byte) 1);
            Level.serializer.writeValue(out, level);
            User.serializer.writeValue(out, user);
            User.UserType.serializer.writeValue(out, scope);
            out.send(receiver);
        } catch (Exception e) {
            receiver.onError(e);
        }
    }
}
