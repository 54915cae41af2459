package app.ui.dialog2;

import app.richtext.RichDocument;

public class SourceAdapter2 implements DocumentSource {

	public final DocumentPanel source;

	public SourceAdapter2(DocumentPanel source) {
		this.source = source;
	}

	@Override
	public RichDocument getContent() {
		// No config yields null content rather than an exception.
		if (DocumentPanel.getConfig(this.source) != null) {
			return DocumentPanel.getConfig(this.source).getContent();
		}
		return null;
	}
}
