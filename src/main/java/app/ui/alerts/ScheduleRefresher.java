package app.ui.alerts;

import app.cache.pages.PageCache;
import app.feature.capture.Clock;
import app.ui.menu2.TextLabel2;

/**
 * Label that shows the count of new pages on every clock event, or blanks itself when that count
 * is zero or less.
 */
public class ScheduleRefresher extends TextLabel2 {

    public final ListPresenter.ListPresenterImpl presenter;

    public ScheduleRefresher(final ListPresenter.ListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void tick(final Clock clock) {
        // Every link in the chain can be null, so the label is left unchanged until entry,
        // network, page store and settings all exist.
        if ((ListPresenter.ListPresenterImpl.getEntry(presenter) != null) &&
                (ListPresenter.ListPresenterImpl.getEntry(presenter).getNetwork() != null) &&
                (ListPresenter.ListPresenterImpl.getEntry(presenter).getNetwork().getEventManager() != null) &&
                (ListPresenter.ListPresenterImpl.getSettings(presenter) != null)) {
            final PageCache cache = ListPresenter.ListPresenterImpl.getEntry(presenter).getNetwork().getEventManager().getOrCreate(
                    ListPresenter.ListPresenterImpl.getSettings(presenter));
            // Called with false before reading the count, so the count reflects any stale-page
            // eviction.
            cache.evictIfStale(false);
            // Show the number of new pages, or clear the label when there are none
            final long delta = cache.getNewPageCount();
            if (delta > 0) {
                setNumericText(delta);
            } else {
                reset();
            }
        }
        // Always runs, even when the update above was skipped.
        super.tick(clock);
    }

}
