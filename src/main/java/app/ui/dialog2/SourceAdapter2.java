/*
 * Supplies a DocumentPanel's document from its current source, reading the source again on every
 * call to get.
 */
package app.ui.dialog2;

import app.richtext.RichDocument;

public class SourceAdapter2 implements DocumentPanel.DocumentPanelConfig.DocumentSupplier {

	public final DocumentPanel source;

	public SourceAdapter2(DocumentPanel source) {
		this.source = source;
	}

	@Override
	public RichDocument get() {
		// No source yields null content rather than an exception.
		if (DocumentPanel.getSource(this.source) != null) {
			return DocumentPanel.getSource(this.source).getDocument();
		}
		return null;
	}
}
