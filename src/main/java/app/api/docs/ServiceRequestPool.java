/*
 * Provides a list of connections for one RotaEntry, with one TextConnection per host/port in the
 * entry's tags. Each is built from the entry's note, the key and the optional sub key. getRequests
 * builds the array once and keeps it in a two-level cache on the entry, and size and get read from
 * that array.
 */
package app.api.docs;

import app.cache.LruCache;
import app.math.MathUtils;
import app.net.client.Connector;
import app.net.client.FailoverConnector;
import app.net.http.TextConnection;

/**
 * Service backed implementation for {@link FailoverConnector.ConnectorList}.
 */
public class ServiceRequestPool implements FailoverConnector.ConnectorList {
    public final RotaEntry owner;
	public final String subKey, key;

	public ServiceRequestPool(RotaEntry owner, String key, String subKey) {
		this.owner = owner;
		this.key = key;
		this.subKey = subKey;
	}
	
    @Override
    public int size() {
        return getRequests().length;
    }

    // Connections are built once per key and sub key and kept in the entry's cache.
    public final Connector[] getRequests() {
        Connector[] results;
        // Built under the entry's lock so concurrent callers share one array. The outer cache maps
        // key to an inner cache, which maps sub key to the array; each cache is created with 16
        // entries.
        synchronized (RotaEntry.lockOf(owner)) {
            if (RotaEntry.cacheOf(owner) == null) {
                RotaEntry.setCache(owner, new LruCache(16));
            }
            LruCache byKey = (LruCache) RotaEntry.cacheOf(owner).get(key);
            if (byKey == null) {
                byKey = new LruCache<>(16);
                RotaEntry.cacheOf(owner).put(key, byKey);
            }
            TextConnection[] currentSelection = (TextConnection[]) byKey.get(subKey);
            if (currentSelection == null) {
                currentSelection = new TextConnection[RotaEntry.tagsOf(owner).size()];
                for (int i=0; i < RotaEntry.tagsOf(owner).size(); i++) {
                    // A null sub key selects the three-argument buildUrl.
                    if (subKey == null)
                        currentSelection[i] = RotaEntry.buildUrl(RotaEntry.tagsOf(owner).get(i), RotaEntry.noteOf(owner), key);
                    else
                        currentSelection[i] = RotaEntry.buildUrl(RotaEntry.tagsOf(owner).get(i), RotaEntry.noteOf(owner), key, subKey);
                    // 30000 ms, that is 30 seconds.
                    currentSelection[i].setTimeout(30000L);
                }
                byKey.put(subKey, currentSelection);
            }
            results = currentSelection;
        }
        return results;
    }

    @Override
    public Connector get(int index) {
        Connector[] _results;
        _results = getRequests();
        return _results[MathUtils.floorMod(index, _results.length)];
    }
    
}
