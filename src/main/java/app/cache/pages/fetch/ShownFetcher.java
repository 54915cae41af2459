/*
 * PageRequests typed for Pair values looked up by Pair.PairPart keys.
 */
package app.cache.pages.fetch;

import app.bootstrap.codec.Pair;
import app.cache.loader.callback.PageRequests;

public interface ShownFetcher extends PageRequests<Pair, Pair.PairPart, Object> {
}
