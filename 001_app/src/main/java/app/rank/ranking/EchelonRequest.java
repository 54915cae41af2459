package app.rank.ranking;

import app.crypto.identity.Member;
import app.crypto.identity.Keyring.SecretKey;
import app.api.docs.RotaEntry;
import app.loader2.Serializer;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.rating.model.Stamp;
import app.rating.model.Stamp.StampId;
import app.net.client.Connector;

/**
 * Echelon client: stamps are keyed by StampId and read with Stamp.CODEC over the "echelon"
 * connector.
 */
public final class EchelonRequest extends AbstractRemoteCacheClient<Stamp, StampId, Object> implements RankService {
    public EchelonRequest(Connector handler, SecretKey keyAgreement, Member consensusTable) {
        super(handler, keyAgreement, consensusTable);
    }

    /**
     * The connector is opened at the given path with the fixed "echelon" sub-path.
     */
    public static EchelonRequest create(RotaEntry api, String path, SecretKey keyAgreement, Member consensusTable) {
        return new EchelonRequest(api.open(path, "echelon"), keyAgreement, consensusTable);
    }

    public Serializer<StampId> createEncoder() {
        return StampId.CODEC;
    }

    public Serializer<Stamp> createDecoder() {
        return Stamp.CODEC;
    }
}
