package app.ui.state;

public enum MessageType {

    DEFAULT,
    INQUIRY,
    WARNING,
    SUCCESS,
    FAILURE;

    /**
     * Built once from values() and shared; a caller writing into it changes it for everyone else.
     */
    public final static MessageType[] all = values();



    /**
     * Returns the shared array itself, not a copy.
     */
    public static MessageType[] getAll()  {
        return all;
    }
}
