/*
 * Remote cache client for Stamp records on the "echelon" channel, keyed by StampId. On top of the
 * base client it sends one range query filtered by level and user type. The request carries a tag,
 * the offset, the limit, the level and the user type, and its reply goes to a Reply listener that
 * gives the callback a list.
 */
package app.rank.ranking;

import app.account.status.User;
import app.crypto.identity.Member;
import app.crypto.identity.Keyring.SecretKey;
import app.api.docs.RotaEntry;
import app.loader2.Serializer;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.id.IdList;
import app.id.Level;
import app.render.task.Callback;
import app.rating.model.Stamp;
import app.rating.model.Stamp.StampId;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;

public final class EchelonRequest extends AbstractRemoteCacheClient<Stamp, StampId, Object> implements RankService {
    public EchelonRequest(Connector handler, SecretKey keyAgreement, Member consensusTable) {
        super(handler, keyAgreement, consensusTable);
    }

    public static EchelonRequest create(RotaEntry api, String path, SecretKey keyAgreement, Member consensusTable) {
        return new EchelonRequest(api.open(path, "echelon"), keyAgreement, consensusTable);
    }

    public Serializer<StampId> createEncoder() {
        return StampId.CODEC;
    }

    public Serializer<Stamp> createDecoder() {
        return Stamp.CODEC;
    }

    /**
     * A range query whose query is the level and the user type; the reply is a list like the other
     * range reads.
     */
    @Override
    public void fetchLevelPage(Callback<IdList<Stamp, StampId>> callback, long offset, long limit, Level level, User.UserType userType) {
        try {
            // Any failure while opening or writing the request goes to the callback's onError and
            // is not thrown.
            ConnectionHandle.PendingConnection out = openReader();
            // Keep this field order (tag, offset, limit, level, user type), because the frame has
            // no field markers of its own.
            out.writeByte(RANGE_BY_QUERY);
            out.writeLong(offset);
            out.writeLong(limit);
            Level.serializer.writeValue(out, level);
            User.UserType.serializer.writeValue(out, userType);
            // 1: the reply's list shape.
            out.send(new Reply<>(this, callback, 1, false));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
