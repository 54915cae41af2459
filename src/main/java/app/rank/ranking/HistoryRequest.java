/*
 * Remote cache client for Trip records on the "history" channel. fetchHistory builds a TripId from
 * the level and author and asks the base client to refresh that one entry, and the result is
 * delivered to the callback.
 */
package app.rank.ranking;

import app.crypto.identity.Member;
import app.crypto.identity.Keyring.SecretKey;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.loader2.Serializer;
import app.render.task.Callback;
import app.id.Level;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.rating.model.Trip;
import app.rating.model.Trip.TripId;
import app.net.client.Connector;

public final class HistoryRequest extends AbstractRemoteCacheClient<Trip, TripId, Object> implements HistoryService {
    public HistoryRequest(Connector handler, SecretKey keyAgreement, Member consensusTable) {
        super(handler, keyAgreement, consensusTable);
    }

    public static HistoryRequest create(RotaEntry api, String path, SecretKey keyAgreement, Member consensusTable) {
        return new HistoryRequest(api.open(path, "history"), keyAgreement, consensusTable);
    }

    public Serializer<TripId> createEncoder() {
        return TripId.CODEC;
    }

    public Serializer<Trip> createDecoder() {
        return Trip.CODEC;
    }

    @Override
    public void fetchHistory(Callback<Trip> callback, Level level, User snapshotAuthor) {
        // refreshEntry comes from the base client, and this class supplies only the key and the
        // Trip codecs.
        refreshEntry(callback, new TripId(level, snapshotAuthor));
    }
}
