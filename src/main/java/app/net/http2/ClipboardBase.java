/*
 * Reads and writes content through subclass hooks and keeps a local copy of the last successful
 * write as a fallback for failed reads.
 */
package app.net.http2;

import app.distribution.Content;
import app.distribution.MutableContent;
import app.logging.Logs;

public abstract class ClipboardBase extends Content.ContentBase {

    public final MutableContent fallback;

    public ClipboardBase() {
        fallback = new MutableContent();
    }

    @Override
    public final void setState(Content.Value value) {
        // The fallback is updated only after writeContent succeeds; failures are logged and not
        // rethrown.
        try {
            writeContent(value);
            fallback.setState(value);
        } catch (Exception ex) {
            Logs.error("Error setting clipboard content.", ex);
        }
    }

    @Override
    public final Content.Value getContent() {
        try {
            return clearExtras();
        } catch (Exception ex) {
            Logs.error("Error obtaining clipboard content.", ex);

            // A failed read returns the last value that was written successfully.
            return fallback.getContent();
        }
    }

    public abstract Content.Value clearExtras();

    public abstract void writeContent(Content.Value Value);
}
