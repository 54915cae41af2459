package app.glyph.error;

import app.i18n.bundle.Message;

/**
 * A critical application error.
 */
public final class FatalError extends AppError {
    /**
     * Creates a fatal error directly from a {@link Message}.
     *
     * @param message the message
     */
    public FatalError(Message message) {
        super(message);
    }

    /**
     * Creates a fatal error wrapping a cause.
     *
     * @param cause   the original throwable
     * @param key     the message
     * @param useArgs optional format arguments
     */
    public FatalError(Throwable cause, String key, Object... useArgs) {
        super(cause, key, useArgs);
    }

    @Override
    public byte getKind() {
        // Must match the serializer, which treats any kind other than 2 as fatal.
        return 1;
    }
}
