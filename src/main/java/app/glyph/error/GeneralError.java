package app.glyph.error;

/**
 * Directly extends LocalizedException, so it is not an AppError and has no kind or serializer.
 */
public class GeneralError extends LocalizedException {
    /**
     * Creates a new general error with the specified message.
     *
     * @param messageKey the message
     */
    public GeneralError(String messageKey) {
        super(messageKey);
    }

    /**
     * Creates a new general error with the specified cause and message.
     *
     * @param cause      the underlying cause
     * @param messageKey the message
     */
    public GeneralError(Throwable cause, String messageKey) {
        // The cause is kept while the message comes from the key, not from the cause.
        super(cause, messageKey);
    }
}
