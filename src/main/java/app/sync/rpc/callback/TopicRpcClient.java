/*
 * Implements TopicRpc on DbClient by encoding each call as a request. Each call opens a session
 * and writes a one-byte operation code, then the table value through the serializer given at
 * construction, then the call's own arguments. It sends the request with the response handler that
 * decodes that operation's reply. Each Request is cast to TaggedDataWriter for primitive writes,
 * so a Request that is not one throws ClassCastException. That exception, like any other thrown
 * while building or sending, is caught and passed to the callback's onError instead of
 * propagating.
 */
package app.sync.rpc.callback;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.chat.entry.ChatBatch;
import app.chat.entry.ChatEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.id.Box;
import app.io.buffer.TaggedDataWriter;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.Request;
import app.render.task.Callback;

public final class TopicRpcClient<C extends Box>
        extends DbClient
        implements TopicRpc<C> {
    /**
     * Writes the table argument of every call except fetchServerTime.
     */
    public final Serializer<C> serializer;

    public TopicRpcClient(Connector connector, Keyring.SecretKey secretKey, Member member, Serializer<C> serializer) {
        super(connector, secretKey, member);
        this.serializer = serializer;
    }

    /**
     * Opens the connector from the rota entry for the given id and builds a client around it.
     */
    public static <C extends Box> TopicRpcClient<C> create(
            RotaEntry rota, String id, Keyring.SecretKey secretKey, Member member, Serializer<C> serializer) {
        return new TopicRpcClient<>(rota.open(id), secretKey, member, serializer);
    }

    @Override
    public void removeTopic(Callback<ChatEntry> callback, C table, String name) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x14);
            serializer.writeValue(asc, table);
            ((TaggedDataWriter) asc).writeString(name);
            // TopicResultCallback expects either a ChatEntry or an encoded error in the reply.
            asc.send(new TopicResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void listScopes(Callback<User[]> callback, C table) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x29);
            serializer.writeValue(asc, table);
            // ArrayResultCallback turns the reply into a User[] for the callback.
            asc.send(new ArrayResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void addTopic(Callback<ChatEntry> callback, C table, String name) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x0A);
            serializer.writeValue(asc, table);
            ((TaggedDataWriter) asc).writeString(name);
            asc.send(new ObjectResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void addTopicWithScope(Callback<ChatEntry> callback, C table, String name, User scopeRef) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x17);
            serializer.writeValue(asc, table);
            ((TaggedDataWriter) asc).writeString(name);
            // The scope user is written with User.serializer after the name, not with the table
            // serializer.
            User.serializer.writeValue(asc, scopeRef);
            asc.send(new OperationResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void addTopicPair(Callback<ChatEntry> callback, C table, String name, String description) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x18);
            serializer.writeValue(asc, table);
            ((TaggedDataWriter) asc).writeString(name);
            ((TaggedDataWriter) asc).writeString(description);
            // The name goes before the description, and the reply is decoded as one ChatEntry.
            asc.send(new StringPairResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void setExpiry(Callback<ChatBatch> callback, C table, long expiry, boolean typing) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x2A);
            serializer.writeValue(asc, table);
            ((TaggedDataWriter) asc).writeLong(expiry);
            ((TaggedDataWriter) asc).writeBoolean(typing);
            // The reply is decoded as a ChatBatch by UserResultCallback.
            asc.send(new UserResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchServerTime(Callback<Long> callback) {
        try {
            Request asc = openReadOnlySession();
            ((TaggedDataWriter) asc).writeByte((byte) 0x32);
            // This request carries nothing after the operation code, and the reply is a single
            // long.
            asc.send(new LongResultCallback(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
