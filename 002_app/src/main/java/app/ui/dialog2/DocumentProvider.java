package app.ui.dialog2;

import app.richtext.RichDocument;

/**
 * Supplies the owner's source document, or null if there is no source.
 */
public class DocumentProvider implements TroopsRecord.DocumentSource.Supplier {

    public final TroopsRecord owner;

    public DocumentProvider(TroopsRecord owner) {
        this.owner = owner;
    }

    @Override
    public RichDocument getDocument() {
        return TroopsRecord.getSource(owner) != null ? TroopsRecord.getSource(owner).getDocument() : null;
    }
}
