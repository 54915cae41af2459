package app.cache.loader.callback;

import app.id.Box;
import app.id.Identifiable;

/**
 * {@link PageRequests} under the name some of the table services extend.
 */
public interface RemoteCache<V extends Identifiable<K>, K extends Box.ComparableBox, Q> extends PageRequests<V, K, Q> {
}
