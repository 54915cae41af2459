package engine.core.error;

/**
 * Thrown when an object is used in a state that does not allow the call, such as setting an id
 * twice or cancelling what cannot be cancelled.
 */
public class InvalidStateException extends IllegalStateException {

    public InvalidStateException(String message) {
        super(message);
    }
}
