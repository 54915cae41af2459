/*
 * Remote cache client for Journey records on the "ranking" channel, keyed by JourneyId and
 * carrying RankingEntry query options. One ranking is fetched by refreshing the entry for a level
 * and user. Several rankings are fetched with one request, whose reply RankingCallback decodes; it
 * caches each record and completes the callback through the static helpers here.
 */
package app.rank.ranking;

import app.crypto.identity.Member;
import app.crypto.identity.Keyring.SecretKey;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.loader2.Serializer;
import app.render.task.Callback;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Identifiable;
import app.id.Level;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.rating.model.Journey;
import app.rating.model.Journey.JourneyId;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;

public final class RankingRequest extends AbstractRemoteCacheClient<Journey, JourneyId, RankingEntry> implements RankingService {
    public RankingRequest(Connector handler, SecretKey keyAgreement, Member consensusTable) {
        super(handler, keyAgreement, consensusTable);
    }

    public static RankingRequest create(RotaEntry api, String path, SecretKey keyAgreement, Member consensusTable) {
        return new RankingRequest(api.open(path, "ranking"), keyAgreement, consensusTable);
    }

    public Serializer<JourneyId> createEncoder() {
        return JourneyId.CODEC;
    }

    public Serializer<RankingEntry> getQueryCodec() {
        return RankingEntry.serializer;
    }

    public Serializer<Journey> createDecoder() {
        return Journey.CODEC;
    }

    @Override
    public void fetchRanking(Callback<Journey> callback, Level level, User snapshotAuthor) {
        // The key joins level and author, so each call covers one user at one level.
        refreshEntry(callback, new JourneyId(level, snapshotAuthor));
    }

    @Override
    public void fetchRankings(Callback<IdList<Journey, JourneyId>> callback, Level level, ObjectListCopy<User> keyList) {
        // A plain multi-user fetch never asks for children, so its reply completes with merge set
        // to false.
        requestRankings(callback, level, keyList, false);
    }

    public void requestRankings(Callback<IdList<Journey, JourneyId>> callback, Level level, ObjectListCopy<User> keyList, boolean andChildren) {
        try {
            ConnectionHandle.Stream out = openReader();
            // Tag 1 marks this request kind. The body then has the level, the user count, each
            // user and the children flag, and must keep that order.
            out.writeByte((byte) 1);
            Level.serializer.writeValue(out, level);
            out.writeLong(keyList.size());
            for (long i = 0; i < keyList.size(); i++) {
                User.serializer.writeValue(out, keyList.get(i));
            }
            out.writeBoolean(andChildren);
            // The children flag is also used as the merge flag given to complete.
            out.send(new RankingCallback(this, callback, andChildren));
        } catch (Exception e) {
            // Failures while writing go to the callback and are not thrown.
            callback.onError(e);
        }
    }

    /**
     * Static helpers that RankingCallback uses to cache each decoded record and complete the
     * request.
     */
    public static Identifiable addEntry(RankingRequest request, Identifiable easyBonus) {
        request.cacheEntry(easyBonus);
        return easyBonus;
    }

    public static void send(RankingRequest request, Callback callback, IdList list, boolean merge) {
        request.complete(callback, list, merge);
    }
}
