/*
 * Supplies a text menu's content by asking the owning menu's current provider for it.
 */
package app.ui.dialog2;

import app.richtext.RichDocument;

public class DocumentProvider implements TextMenu.TextMenuBase.TextMenuListener {

    public final TextMenu owner;

    public DocumentProvider(TextMenu owner) {
        this.owner = owner;
    }

    @Override
    public RichDocument getContent() {
        // Returns null when the menu has no provider, which CopyToClipboardAction treats as
        // nothing to copy.
        return owner.getProvider() != null ? owner.getProvider().getContent() : null;
    }
}
