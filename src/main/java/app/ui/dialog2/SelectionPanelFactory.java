/*
 * Creates TextSelectionPanel configs with the cache it is given; owner holds the key object that
 * created this factory.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class SelectionPanelFactory extends SelectionPanel.SelectionPanelType {
    public final SelectionPanelTypeImpl owner;

    public SelectionPanelFactory(SelectionPanelTypeImpl type) {
        owner = type;
    }

    @Override
    public SelectionPanel.SelectionPanelConfig create(WrapperCache cache) {
        return new SelectionPanel.TextSelectionPanel(cache, null);
    }
}
