package app.glyph.error;

/**
 * Exception thrown to indicate an issue related to I/O operations.
 */
public class IoError extends LocalizedException {
    /**
     * Creates a new {@code IoError} with the specified message.
     *
     * @param message the message
     */
    public IoError(String message) {
        super(message);
    }

    /**
     * Returns a new {@code IoError} object created from a given Throwable object.
     *
     * @param e the original throwable
     * @return an {@code IoError} object
     */
    public static IoError from(Throwable e) {
        // An existing IoError is returned unchanged rather than wrapped a second time.
        if (e instanceof IoError e1) {
            return e1;
        }
        // Every other throwable, null included, gets the fixed key with the original as cause.
        return new IoError(e, "I/O Error");
    }

    /**
     * Creates a new {@code IoError} instance with the specified cause and message.
     *
     * @param cause      the underlying cause
     * @param messageKey the message
     */
    public IoError(Throwable cause, String messageKey) {
        super(cause, messageKey);
    }

    /**
     * Creates a new {@code IoError} instance with the specified cause, message, and arguments.
     *
     * @param cause      the underlying cause
     * @param messageKey the message
     * @param args       the format arguments
     */
    public IoError(Throwable cause, String messageKey, Object... args) {
        super(cause, messageKey, args);
    }
}
