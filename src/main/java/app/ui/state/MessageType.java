/*
 * Five message kinds; the alias constants are the same enum objects, so INFO == DEFAULT, ERROR ==
 * FAILURE, and values() lists only the five.
 */
package app.ui.state;

public enum MessageType {

    DEFAULT,
    INQUIRY,
    WARNING,
    SUCCESS,
    FAILURE;

    /** The other names callers give the same kinds. */
    public static final MessageType INFO = DEFAULT;
    public static final MessageType RESULTS = DEFAULT;
    public static final MessageType CONFIRM = INQUIRY;
    public static final MessageType QUESTION = INQUIRY;
    public static final MessageType PROMPT = INQUIRY;
    public static final MessageType warning = WARNING;
    public static final MessageType ERROR = FAILURE;

    /**
     * getAll hands back this one array on every call.
     */
    public final static MessageType[] all = values();



    public static MessageType[] getAll()  {
        return all;
    }
}
