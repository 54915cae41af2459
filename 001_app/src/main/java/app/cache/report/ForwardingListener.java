package app.cache.report;

import app.cache.entry.ListEntry;

/**
 * Passes entry selection on to the owner panel's listener, if one is set.
 */
public class ForwardingListener implements EntryListPanel.Presenter.Callback {
    public final EntryListPanel owner;

    public ForwardingListener(EntryListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onGameSelected(ListEntry entry) {
        if (EntryListPanel.getListener(owner) != null)
            EntryListPanel.getListener(owner).onGameSelected(entry);
    }
}
