/*
 * A wrapper key whose createFactory returns a new PageSelectorTypeImpl bound to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class ModelPanelType extends WrapperHost.Wrapper.WrapperKey {
    @Override
    public PageSelector.PageSelectorType createFactory() {
        return new PageSelectorTypeImpl(this);
    }
}
