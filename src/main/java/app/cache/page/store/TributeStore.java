package app.cache.page.store;

import app.achievements.Award;
import app.cache.loader.callback.PageRequests;

/**
 * Provides remote access to tribute data for achievements.
 */
public interface TributeStore extends PageRequests<Award, Award.AwardKey, CacheEntry> {
}
