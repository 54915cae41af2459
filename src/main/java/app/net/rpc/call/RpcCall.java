/*
 * Sends typed payloads to a recipient over a DbClient connection. Each call opens a session and
 * writes a one-byte message type, the payload through the injected serializer, the recipient and
 * an expiration Rating, then sends it with a callback that decodes the reply. Notifications use
 * type 1 with SendCallback, requests use type 2 with ReceiveCallback. Any exception raised while
 * opening, writing or sending is caught and handed to the caller's Action, so such failures come
 * back through the callback instead of being thrown.
 */
package app.net.rpc.call;

import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.User;
import app.dbio.rpc.DbClient;
import app.id.Box;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.Channel;
import app.render.task.Action;
import app.rating.Rating;

public final class RpcCall<A extends Box.ComparableBox> extends DbClient implements RpcService<A> {

    /**
     * Encodes the A params; it is public and non-final, so replacing it changes how later calls
     * write their payload.
     */
    public Serializer<A> payloadSerializer;

    public static <A extends Box.ComparableBox> RpcCall<A> create(
            RotaEntry rotaEntry, String systemId,
            Keyring.SecretKey secretKey, Member operator,
            Serializer<A> payloadSerializer) {

        // Opens the connector for the given system id from the rota entry before building the
        // client.
        Connector cluster = rotaEntry.open(systemId);

        return new RpcCall<A>(cluster, secretKey, operator, payloadSerializer);
    }

    public RpcCall(Connector cluster, Keyring.SecretKey secretKey, Member operator,
                    Serializer<A> payloadSerializer) {

        super(cluster, secretKey, operator);

        this.payloadSerializer = payloadSerializer;
    }

    @Override
    public void sendNotification(Action callback, A params, User recipient, Rating expiration) {

        try {

            Channel session = openReadOnlySession();

            byte messageType = 1;

            session.writeByte(messageType);

            payloadSerializer.writeValue(session, params);

            User.serializer.writeValue(session, recipient);

            Rating.ADAPTER.writeValue(session, expiration);

            session.send(new SendCallback(this, callback));

        } catch (Exception fault) {

            callback.onError(fault);
        }
    }

    @Override
    public void sendRequest(Action callback, A params, User recipient, Rating expiration) {

        try {

            Channel session = openReadOnlySession();

            byte messageType = 2;

            session.writeByte(messageType);

            payloadSerializer.writeValue(session, params);

            User.serializer.writeValue(session, recipient);

            Rating.ADAPTER.writeValue(session, expiration);

            session.send(new ReceiveCallback(this, callback));

        } catch (Exception fault) {

            callback.onError(fault);
        }
    }
}
