/*
 * Wrapper key whose factory is a FoodPanel bound to this key, which creates choice panel wrappers.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class ListType extends WrapperHost.Wrapper.WrapperKey {
    public ListType() {
        super();
    }

    @Override // app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey
    public ChoicePanel.ChoicePanelType createFactory() {
        return new FoodPanel(this);
    }
}
