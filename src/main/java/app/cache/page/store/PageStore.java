package app.cache.page.store;

import app.achievements.Achievement;
import app.cache.loader.callback.PageRequests;

/**
 * Provides access to achievement pages keyed by {@code AchievementKey}.
 */
public interface PageStore extends PageRequests<Achievement, Achievement.AchievementKey, Object> {}
