package app.glyph.error;

/**
 * A {@code RuntimeException} subclass that can wrap another throwable.
 */
public class RuntimeWrapperException extends RuntimeException {
    /**
     * Constructs a new {@code RuntimeWrapperException} with the given message.
     *
     * @param message The detail message.
     */
    public RuntimeWrapperException(String message) {
        // Unchecked, so checked exceptions can be carried through code that cannot declare them.
        super(message);
    }

    /**
     * Constructs a new {@code RuntimeWrapperException} that wraps the given cause.
     *
     * @param cause The cause (which is saved for later retrieval by the
     *              {@link #getCause()} method).
     */
    public RuntimeWrapperException(Throwable cause) {
        // With only a cause, the message is taken from the cause's toString, per the Throwable
        // constructor.
        super(cause);
    }

    /**
     * Constructs a new {@code RuntimeWrapperException} with the specified cause and message.
     *
     * @param cause   The cause (which is saved for later retrieval by the
     *                {@link #getCause()} method).
     * @param message A message about the error.
     */
    public RuntimeWrapperException(Throwable cause, String message) {
        // The arguments are reversed when passed to super, which takes message first and cause
        // second.
        super(message, cause);
    }
}
