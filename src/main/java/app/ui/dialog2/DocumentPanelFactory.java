/*
 * Builds DocumentPanelImpl configs for the key that DocumentPanelType maps to; owner holds the key
 * object that created this factory.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class DocumentPanelFactory extends DocumentPanel.DocumentPanelType {
    public final DocumentPanelTypeImpl owner;

    public DocumentPanelFactory(DocumentPanelTypeImpl type) {
        owner = type;
    }

    @Override
    public DocumentPanel.DocumentPanelConfig create(WrapperCache cache) {
        return new DocumentPanel.DocumentPanelImpl();
    }
}
