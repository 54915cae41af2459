/*
 * Forwards text selected in one EntryListPanel to the ListPanelImpl callback, which the ListPanel
 * constructor sets to a ContentListener.
 */
package app.ui.alerts;

public class EntrySelectionAdapter implements EntryListPanel.EntrySelectionListener {

    public final EntryLoader owner;

    public EntrySelectionAdapter(EntryLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(final String content) {
        ListPanel.ListPanelImpl.getCallback(owner.presenterRef).onText(content);
    }

}
