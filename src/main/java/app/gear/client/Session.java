package app.gear.client;

import app.api.docs.CachedDiscoveryLoader;
import app.api.docs.DiscoveryHolder;
import app.api.docs.DiscoveryLoader;
import app.api.docs.FileDiscoveryLoader;
import app.api.docs.StaticDiscoveryLoader;
import app.betting.offer.BitSettings;
import app.loader2.Serializer;
import app.network.managers.NetworkContext;
import net.elrara.HostPort;

/**
 * The client session that the launcher starts a run with: its resolver, the discovery its
 * services are found through, and the network context built on that discovery.
 */
public final class Session {

    public final Resolver resolver;
    public final DiscoveryHolder discovery;
    public NetworkContext network;

    public Session(Resolver resolver, DiscoveryHolder discovery) {
        this.resolver = resolver;
        this.discovery = discovery;
    }

    /**
     * Discovery reads the remote discovery file (falling back to the local one) and merges it with
     * the copy cached on the device.
     */
    public static Session create(Resolver resolver) {
        return new Session(resolver, DiscoveryHolder.create(CachedDiscoveryLoader.create(FileDiscoveryLoader.createDefault())));
    }

    /**
     * With a server config that names a host ("host" or "host:port"), every service is found at
     * that one host; without one, discovery is the same as for create(resolver).
     */
    public static Session create(Resolver resolver, ServerConfig config) {
        String host = config.getHost();
        if (host == null) {
            return create(resolver);
        }
        HostPort address = HostPort.parse(host);
        DiscoveryLoader loader = StaticDiscoveryLoader.fromLocation(address.getHost(), address.getPort());
        return new Session(resolver, DiscoveryHolder.create(loader));
    }

    public Resolver getResolver() {
        return resolver;
    }

    /** The network context that open built; null before. */
    public NetworkContext getNetwork() {
        return network;
    }

    /**
     * Builds the session's network context on its discovery. The resolver's key is the label the
     * sale service wraps its calls with.
     */
    public <W> NetworkContext<W> open(Serializer<W> serializer, BitSettings executor) {
        NetworkContext<W> context = new NetworkContext<>(discovery, resolver.getKey(), serializer, executor);
        network = context;
        return context;
    }
}
