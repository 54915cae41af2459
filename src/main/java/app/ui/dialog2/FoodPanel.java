/*
 * Factory tied to a ListType key that creates ChoicePanelImpl wrappers for the given wrapper
 * cache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class FoodPanel extends ChoicePanel.ChoicePanelType {
    public final ListType type;

    public FoodPanel(ListType type) {
        this.type = type;
    }

    @Override
    public ChoicePanel.ChoicePanelConfig create(WrapperHost.WrapperCache view) {
        return new ChoicePanel.ChoicePanelImpl(view);
    }
}
