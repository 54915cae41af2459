package app.glyph.error;

import app.i18n.bundle.Message;

/**
 * A non-critical application error.
 */
public final class RecoverableError extends AppError {
    public RecoverableError(Message message) {
        super(message);
    }

    public RecoverableError(String key) {
        super(key);
    }

    public RecoverableError(String keyAndArgs, Object... args) {
        super(keyAndArgs, args);
    }

    public RecoverableError(Throwable cause, String key) {
        super(cause, key);
    }

    public RecoverableError(Throwable cause, String key, Object... args) {
        super(cause, key, args);
    }

    /**
     * Wraps the given throwable as a recoverable error, or returns it unchanged if already recoverable.
     */
    public static RecoverableError from(Throwable e) {
        // An existing RecoverableError is returned as is, and its key is never replaced.
        if (e instanceof RecoverableError re) {
            return re;
        }
        // The cast is sound because wrap with critical false always builds a RecoverableError.
        return (RecoverableError) AppError.wrap(e, false);
    }

    /**
     * Wraps the given throwable as a recoverable error, or returns it unchanged if already recoverable.
     */
    public static RecoverableError from(Throwable e, String key) {
        // The null is passed as the whole varargs array, meaning no format arguments.
        return from(e, key, null);
    }

    /**
     * Wraps the given throwable as a recoverable error, or returns it unchanged if already recoverable.
     */
    public static RecoverableError from(Throwable e, String key, Object... args) {
        if (e instanceof RecoverableError re) {
            return re;
        }
        return new RecoverableError(e, key, args);
    }

    @Override
    public byte getKind() {
        // Must match the byte ErrorSerializer tests to rebuild a RecoverableError.
        return 2;
    }
}
