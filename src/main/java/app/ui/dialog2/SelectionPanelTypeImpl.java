/*
 * Key type that SelectionPanelConfig.KEY is built from; createFactory returns a new
 * SelectionPanelFactory bound to this key.
 */
package app.ui.dialog2;

public final class SelectionPanelTypeImpl extends app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey {
    @Override
    public SelectionPanel.SelectionPanelType createFactory() {
        return new SelectionPanelFactory(this);
    }
}
