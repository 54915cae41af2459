package app.ui.state;

public final class DialogType {
    public static final MessageType CONFIRM = MessageType.INQUIRY;
}
