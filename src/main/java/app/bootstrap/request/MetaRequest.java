package app.bootstrap.request;

import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.chat.roster.UserManager;
import app.dbio.rpc.DbClient;
import app.network.managers.CachingSource;

/**
 * Source for the "meta" service of the discovery data; the admin console runs its commands
 * through it.
 */
public final class MetaRequest extends CachingSource {

    public static final ServiceType META_KEY = new ServiceType("meta");

    public MetaRequest(UserManager session, DbClient backend) {
        super(session, backend);
    }

    /**
     * Opens the "meta" entry of the current discovery, signed by the session's member.
     */
    public static MetaRequest fromContext(UserManager session, DiscoveryHolder discovery) {
        final RotaEntry entry = discovery.peekDiscovery().get(META_KEY);
        return new MetaRequest(session, new DbClient(entry.open("meta"), entry.getSalt(), session) {});
    }

    /**
     * Nothing is held beyond the backend, so there is nothing to release.
     */
    public void reset() {
    }

    @Override
    public String getName() {
        return "meta";
    }
}
