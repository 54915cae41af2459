package app.chat.roster.mandate;

import app.cache.loader.callback.PageRequests;
import app.account.status.QueryOptions;

/**
 * Paged access to QueryOptions rows keyed by QueryOptions.Meta, with no query options.
 */
public interface BlockerService extends PageRequests<QueryOptions, QueryOptions.Meta, Object> {
}
