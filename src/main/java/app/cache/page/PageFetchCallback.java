/*
 * Finishes a PageCache.fetchPages call once the page store answers for the keys that missed the
 * cache: it merges the fetched pages into the partial result, adds them to the LRU cache, then
 * hands the full list to the caller's callback.
 */
package app.cache.page;

import app.achievements.Achievement;
import app.id.IdList;
import app.render.task.Callback;

public class PageFetchCallback extends Callback<IdList<Achievement, Achievement.AchievementKey>> {

    public final PageCache cache;
    public final IdList pageResult;
    public final Callback callback;

    public PageFetchCallback(PageCache cache, IdList pageResult, Callback callback) {
        this.cache = cache;
        this.pageResult = pageResult;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IdList<Achievement, Achievement.AchievementKey> result) {
        // Fetched pages go after the cache hits already in pageResult, so the final list is not in
        // request order; each page is cached under its own id().
        for (int i = 0; i < result.size(); i++) {
            Achievement page = result.get((long) i);
            pageResult.add(page);
            PageCache.getPages(cache).put(page.id(), page);
        }
        callback.onSuccess(pageResult);
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }
}
