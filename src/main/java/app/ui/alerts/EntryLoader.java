/*
 * Vertical list that syncs itself with a page cache on each tick. It reads entry, settings, header
 * and list from its ListPanelImpl, shows the placeholder header when the cache has no pages, and
 * otherwise adds one EntryListPanel per page it does not yet show, highest index on top. Clicks in
 * those panels go through EntrySelectionAdapter to the ListPanelImpl callback.
 */
package app.ui.alerts;

import app.bootstrap.codec.Entry;
import app.cache.pages.PageCache;
import app.feature.capture.Clock;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;

public class EntryLoader extends LayoutFactory.VerticalStack {

    public final ListPanel.ListPanelImpl presenterRef;

    public EntryLoader(ListPanel.ListPanelImpl presenterRef, int bias) {
        super(bias);
        this.presenterRef = presenterRef;
    }

    @Override
    public void tick(final Clock clock) {
        // The network and page store are not null-checked here, unlike in ScheduleRefresher.
        if ((ListPanel.ListPanelImpl.getEntry(presenterRef) != null) && (ListPanel.ListPanelImpl.getSettings(presenterRef) != null)) {
            final PageCache pc =
                    ListPanel.ListPanelImpl.getEntry(presenterRef).getNetwork().getEventManager().getOrCreate(
                            ListPanel.ListPanelImpl.getSettings(presenterRef));
            pc.evictIfStale(false);
            final long childCount = pc.getPageCount();
            if (childCount == 0) {
                // No pages: show only the placeholder label
                if (ListPanel.ListPanelImpl.getHeader(presenterRef).getParent() == null) {
                    ListPanel.ListPanelImpl.getList(presenterRef).removeAllChildren();
                    ListPanel.ListPanelImpl.getList(presenterRef).addExpanded(ListPanel.ListPanelImpl.getHeader(presenterRef));
                }
            } else {
                // The header must go before the loop, because the loop compares the list's child
                // count with the page count and would otherwise count the header as a page.
                if (ListPanel.ListPanelImpl.getHeader(presenterRef).getParent() != null) {
                    ListPanel.ListPanelImpl.getList(presenterRef).removeChild(ListPanel.ListPanelImpl.getHeader(presenterRef));
                }
                // Add a panel at the top for every page not shown yet
                while (ListPanel.ListPanelImpl.getList(presenterRef).getChildCount() < childCount) {
                    final Entry pg = pc.getPage(ListPanel.ListPanelImpl.getList(presenterRef).getChildCount());
                    // A page is marked new when no last page is recorded or its getRef check
                    // against the last page passes.
                    final boolean isNew = (pc.getLastPage() == null) ||
                            pg.getRef().getRef(pc.getLastPage());
                    final EntryListPanel entry =
                            new EntryListPanel((EntryListPanel.EntryListPanelBase) presenterRef.get(EntryListPanel.EntryListPanelBase.TYPE));
                    entry.setListener(new EntrySelectionAdapter(this));
                    entry.bindEntry(pg, isNew);
                    ListPanel.ListPanelImpl.getList(presenterRef).insertChild(0, entry);
                }
                // The same test on the highest-index page decides whether the cache is handed
                // Action.EMPTY.
                if ((pc.getLastPage() == null) ||
                        pc.getPage(childCount - 1).getRef().getRef(pc.getLastPage())) {
                    pc.deliverTo(Action.EMPTY);
                }
            }
        }
        // Base ticking runs on each call, whether or not entry and settings are set.
        super.tick(clock);
    }

}
