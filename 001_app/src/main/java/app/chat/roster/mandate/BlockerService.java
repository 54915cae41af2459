package app.chat.roster.mandate;

import app.cache.loader.callback.PageRequests;
import app.chat.core.feature.roster.status.BlockEntry;

/**
 * Paged access to BlockEntry rows keyed by BlockEntry.Meta, with no query options.
 */
public interface BlockerService extends PageRequests<BlockEntry, BlockEntry.Meta, Object> {
}
