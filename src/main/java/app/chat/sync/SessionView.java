package app.chat.sync;

import app.account.status.User;
import app.chat.entry.ChatMessage;
import app.chat.roster.UserManager;

/** Chat session interface */
public interface SessionView
{

  /** Returns channel name */
  String name();

  /** Returns the user manager */
  UserManager getSettings();

  /** Returns self user info */
  User getInfo();

  /** Synchronizes chat items */
  void syncChat(boolean heartBeat);

  /** Looks up user info among recent users */
  boolean contains(User item);

  /** Returns next chat message or null */
  ChatMessage next();

  /** Posts generic command message */
  void sendCommand(String message);

  /** Posts generic chat message */
  void sendMessage(String message);

  /** Same as sendMessage */
  default void send(String message)
  {
    sendMessage(message);
  }

  /** Posts custom chat message */
  void sendItemMessage(String message, User item);

  /** Posts private chat message */
  void sendMessageTo(String scope, String message);

  /** Returns connected users count */
  int size();
}
