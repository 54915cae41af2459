package app.chat.sync;

/**
 * Chat utilities
 */
public final class ChatUtils
{

}
