/*
 * Lets a DocumentView pull its document through the DocumentPanelImpl's supplier, read on each
 * fetch, so a supplier set after the view is built is still used.
 */
package app.ui.dialog2;

import app.richtext.RichDocument;

public class DataSourceAdapter implements DocumentView.DocumentSource {
    public final DocumentPanel.DocumentPanelImpl panel;

    public DataSourceAdapter(DocumentPanel.DocumentPanelImpl layout) {
        panel = layout;
    }

    @Override
    public RichDocument fetchDocument() {
        return DocumentPanel.DocumentPanelImpl.getSupplier(panel).get();
    }
}
