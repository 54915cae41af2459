/*
 * Binds the "request" channel to the inherited remote cache client and adds the two OwnerApi
 * calls. Each call has a short form that passes complete as false to a Flagged form. The Flagged
 * form opens a request, writes an opcode, the range and the User filters, and sends the request
 * with a listener. Exceptions along the way go to the callback. The static helpers make the
 * inherited wrapResult and deliverRange reachable through static calls that take the stub as an
 * argument.
 */
package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.id.IdList;
import app.clock.sync.DateFormatter;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.TeamInvite;
import app.account.status.User;
import app.id.Identifiable;
import app.render.task.Callback;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;

/**
 * Client stub for the "request" channel; encodes TeamInvite ids and decodes TeamInvite rows via
 * the TeamInvite serializer pair.
 */
public class RequestStub extends AbstractRemoteCacheClient<TeamInvite, TeamInvite.TeamInviteId, Object> implements OwnerApi {
    public RequestStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    @Override
    public Serializer<TeamInvite.TeamInviteId> createEncoder() {
        return TeamInvite.TeamInviteId.serializer;
    }

    @Override
    public Serializer<TeamInvite> createDecoder() {
        return TeamInvite.serializer;
    }

    /**
     * Opens the connection under the given topic and the channel name request, then constructs the
     * stub.
     */
    public static RequestStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new RequestStub(doc.open(subscriptions_topic, "request"), user_creds, member);
    }

    @Override
    public void sendRequest(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long start, long end, User since, User.UserType until) {
        sendRequestFlagged(callback, start, end, since, until, false);
    }

    public void sendRequestFlagged(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long start, long end, User since, User.UserType until, boolean complete) {
        try {
            // openReader sits inside the try, so a failure to open the request is also reported
            // through callback.onError.
            ConnectionHandle.Request client = openReader();
            client.writeByte((byte) 0x1);  // opcode
            // Layout after opcode 0x1 is start, end, a User, a UserType, then complete.
            client.writeLong(start);
            client.writeLong(end);
            User.serializer.writeValue(client, since);
            User.UserType.serializer.writeValue(client, until);
            client.writeBoolean(complete);
            // OwnerAddListener receives the same complete flag that was written into the request
            // above.
            client.send(new OwnerAddListener(this, callback, complete));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void sendRequestWithHint(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long start, long end, User probe, User.UserType ping, DateFormatter meta) {
        sendRequestWithHintFlagged(callback, start, end, probe, ping, meta, false);
    }

    /**
     * Same layout as sendRequestFlagged but under opcode 0x3, with a DateFormatter inserted before
     * the flag and OwnerRemoveListener as the receiver.
     */
    public void sendRequestWithHintFlagged(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long start, long end, User probe, User.UserType ping, DateFormatter meta, boolean complete) {
        try {
            ConnectionHandle.Request client = openReader();
            client.writeByte((byte) 0x3);  // opcode
            client.writeLong(start);
            client.writeLong(end);
            User.serializer.writeValue(client, probe);
            User.UserType.serializer.writeValue(client, ping);
            DateFormatter.serializer.writeValue(client, meta);
            client.writeBoolean(complete);
            client.send(new OwnerRemoveListener(this, callback, complete));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Runs the stub's inherited wrapResult on result and returns that same instance, so a value
     * can be wrapped and passed on in one expression. addEntityBridge below does the same.
     */
    public static Identifiable addEntity(RequestStub stub, Identifiable result) {
        stub.wrapResult(result);
        return result;
    }

    public static Identifiable addEntityBridge(RequestStub stub, Identifiable result) {
        stub.wrapResult(result);
        return result;
    }

    /**
     * The add and remove listeners use separate entry points that do the same work.
     */
    public static void dispatchFetch(RequestStub stub, Callback callback, IdList list, boolean withFlag) {
        stub.deliverRange(callback, list, withFlag);
    }

    public static void dispatchFetchBridge(RequestStub stub, Callback callback, IdList list, boolean withFlag) {
        stub.deliverRange(callback, list, withFlag);
    }
}
