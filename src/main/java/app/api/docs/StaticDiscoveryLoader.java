/*
 * Serves a fixed discovery list. fromLocation builds it with one entry per ServiceType.values()
 * item, each pointing at the same host and port.
 */
package app.api.docs;

import app.clock.sync.DateFormatter;
import app.render.task.Callback;
import net.elrara.HostPort;
import net.elrara.HostPortList;

/**
 * Discovery loader that always returns a fixed list of services.
 */
public final class StaticDiscoveryLoader implements DiscoveryLoader {
    public final RotaList discovery;

    public StaticDiscoveryLoader(RotaList discovery) {
        this.discovery = discovery;
    }

    public static StaticDiscoveryLoader fromLocation(String host, int port) {
        RotaList discovery = new RotaList();
        // One formatter instance is shared by every entry.
        DateFormatter formatter = DateFormatter.getInstance();

        for (int i = 0; i < ServiceType.values().length; i++) {
            ServiceType key = ServiceType.values()[i];
            RotaEntry record = new RotaEntry(key, formatter, 
                                             new HostPortList(new HostPort(host, port)));
            discovery.addOrMerge(record);
        }

        return of(discovery);
    }

    public static StaticDiscoveryLoader of(RotaList discovery) {
        return new StaticDiscoveryLoader(discovery);
    }

    @Override
    public void load(Callback<RotaList> callback) {
        // The same list object is delivered on every call, so changes a receiver makes to it show
        // up in later loads.
        callback.onSuccess(discovery);
    }
}
