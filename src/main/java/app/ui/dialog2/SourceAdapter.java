/*
 * Serves a LinkLabel's document as a DocumentModelSource, calling label.getSource on each request
 * so it follows the label's current document.
 */
package app.ui.dialog2;

import app.richtext.RichDocument;
import app.ui.menu2.LinkLabel;

public final class SourceAdapter implements DocumentPanel.DocumentModelSource {
    public final LinkLabel label;

    public SourceAdapter(LinkLabel parent) {
        label = parent;
    }

    @Override
    public RichDocument getDocument() {
        return label.getSource();
    }
}
