package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Key whose factory is a DocumentPanelFactory built around this key.
 */
public final class DocumentPanelTypeImpl extends WrapperHost.Wrapper.WrapperKey {
    @Override
    public DocumentPanel.DocumentPanelType createFactory() {
        return new DocumentPanelFactory(this);
    }
}
