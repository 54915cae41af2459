/*
 * Bridges EntryListPanelImpl's text callback to the owning EntryListPanel's selection listener;
 * while no listener is set, the text is dropped.
 */
package app.ui.alerts;

public class ListenerAdapter implements EntryListPanel.EntryListPanelBase.EntryCallback {

    public final EntryListPanel owner;

    public ListenerAdapter(EntryListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String content) {
        if (EntryListPanel.getListener(owner) != null) {
            EntryListPanel.getListener(owner).onSelect(content);
        }
    }

}
