package app.chat.discussion;

/**
 * An item chosen in a chat panel, passed on to the panel's listener. Its callers read nothing
 * from it yet.
 */
public class ChatItem {
}
