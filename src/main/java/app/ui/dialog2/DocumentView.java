package app.ui.dialog2;

import app.feature.capture.Clock;
import app.richtext.RichDocument;
import app.ui.menu2.LinkLabel;

/**
 * A link label that shows the document its source hands out; the source is asked again on each
 * tick, so a document that is set later is still shown.
 */
public class DocumentView extends LinkLabel {
    public final DocumentSource source;

    public DocumentView(DocumentSource source) {
        this.source = source;
    }

    public static DocumentView of(DocumentSource source) {
        return new DocumentView(source);
    }

    @Override
    public void tick(Clock clock) {
        setSource(source.fetchDocument());
        super.tick(clock);
    }

    /**
     * Hands out the document to show.
     */
    public interface DocumentSource {
        RichDocument fetchDocument();
    }
}
