/*
 * Bridges ListPanelImpl's text callback to the owning ListPanel's selection listener; while no
 * listener is set, the text is dropped.
 */
package app.ui.alerts;

public class ContentListener implements ListPanel.ListPanelBase.ListPanelCallback {

    public final ListPanel owner;

    public ContentListener(ListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onText(String link) {
        if (ListPanel.getListener(owner) != null) {
            ListPanel.getListener(owner).onSelect(link);
        }
    }

}
