/*
 * Client for the membership endpoint, opened through the holder under the name "mandate". It
 * writes each request field by field onto a tagged writer and attaches a listener that decodes the
 * reply. Both request methods catch any exception raised while building or sending and report it
 * to the callback rather than throwing. Replies are decoded with the TeamMember serializer, each
 * entry passes through wrapResult, and the list goes to deliverRange with the flag that was
 * written into the request.
 */
package app.chat.roster.mandate;

import app.account.status.TeamMember;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.TaggedDataWriter;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class MandateRequest extends AbstractRemoteCacheClient<TeamMember, TeamMember.TeamMemberId, Object> implements MandateApi {
    /**
     * Membership ids are encoded, and memberships decoded, with the TeamMember serializers.
     */
    public Serializer<TeamMember.TeamMemberId> createEncoder() {
        return TeamMember.TeamMemberId.serializer;
    }

    public Serializer<TeamMember> createDecoder() {
        return TeamMember.serializer;
    }

    // The memberships are queried by their user (UserManager.loadLogonData asks for the current user's).
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Serializer<Object> getQueryCodec() {
        return (Serializer) User.serializer;
    }

    /**
     * Opens the connector for the given id on the holder and builds a client around it.
     */
    public static MandateRequest create(RotaEntry holder, String id, Keyring.SecretKey appKey, Member signer) {
        return new MandateRequest(holder.open(id, "mandate"), appKey, signer);
    }

    public MandateRequest(Connector connector, Keyring.SecretKey appKey, Member signer) {
        super(connector, appKey, signer);
    }

    @Override
    public void sendRequest(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, long from, long to, User login, User.UserType userType, DateFormatter newDate) {
        // The interface form sends false as the final flag.
        sendRequest(callback, from, to, login, userType, newDate, false);
    }

    public void sendRequest(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, long from, long to, User login, User.UserType userType, DateFormatter newDate, boolean postAction) {
        try {
            // Fields are written in a fixed order: the byte 3, the two bounds, the user, the user
            // type, the formatter, then the flag. The reply listener receives the same flag so it
            // can pass it on.
            ConnectionHandle.Request writer = openWriter();
            TaggedDataWriter dw = (TaggedDataWriter) writer;
            dw.writeByte((byte) 3);
            dw.writeLong(from);
            dw.writeLong(to);
            User.serializer.writeValue(writer, login);
            User.UserType.serializer.writeValue(writer, userType);
            DateFormatter.serializer.writeValue(writer, newDate);
            dw.writeBoolean(postAction);
            // This reply is read by the update listener, which registers entries through the
            // "Again" helpers.
            writer.send(new MandateUpdateListener(this, callback, postAction));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void requestItems(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, IdList.ObjectListCopy<User> objectListCopy) {
        // The interface form sends false as the final flag.
        requestItems(callback, objectListCopy, false);
    }

    public void requestItems(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, IdList.ObjectListCopy<User> objectListCopy, boolean postAction) {
        // An empty user list is answered at once with an empty list, and no request is sent.
        if (objectListCopy.size() <= 0) {
            callback.onSuccess(new IdList(0));
            return;
        }
        try {
            ConnectionHandle.Request writer = openWriter();
            TaggedDataWriter dw = (TaggedDataWriter) writer;
            // Layout: the byte 10, the user count as a long, each user in list order, then the
            // flag.
            dw.writeByte((byte) 10);
            dw.writeLong(objectListCopy.size());
            for (int i = 0; ((long) i) < objectListCopy.size(); i++) {
                User.serializer.writeValue(writer, objectListCopy.get((long) i));
            }
            dw.writeBoolean(postAction);
            writer.send(new MandateReadListener(this, callback, postAction));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Passes the decoded entry to wrapResult and returns the same object, so the listener can add
     * it inline.
     */
    public static Identifiable registerEntry(MandateRequest request, Identifiable result) {
        request.wrapResult(result);
        return result;
    }

    /**
     * Same steps as registerEntry, called from the update listener.
     */
    public static Identifiable registerEntryAgain(MandateRequest request, Identifiable result) {
        request.wrapResult(result);
        return result;
    }

    /**
     * Delivers a decoded batch through deliverRange with the request's flag.
     */
    public static void sendBatch(MandateRequest request, Callback callback, IdList list, boolean postAction) {
        request.deliverRange(callback, list, postAction);
    }

    /**
     * Same steps as sendBatch, called from the update listener.
     */
    public static void sendBatchAgain(MandateRequest request, Callback callback, IdList list, boolean postAction) {
        request.deliverRange(callback, list, postAction);
    }
}
