/*
 * Paging contract for Match items keyed by Match.MatchId, adding nothing to PageRequests.
 */
package app.sync.stream;

import app.cache.loader.callback.PageRequests;
import app.event.plan.Match;

public interface StreamService extends PageRequests<Match, Match.MatchId, Object> {}
