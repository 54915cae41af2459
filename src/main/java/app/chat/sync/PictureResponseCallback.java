/*
 * Turns the outcome of a posted chat picture request into entries on the owning session state's
 * message queue: a ChatMessage reply is queued as is, and a failure queues the same high-priority
 * send-error notice used for text messages. Each add runs under the state's lock, which next()
 * also polls under.
 */
package app.chat.sync;

import app.chat.entry.ChatEntry;
import app.chat.entry.ChatMessage;
import app.chat.entry.UserMessage;
import app.logging.Logs;
import app.render.task.Callback;

/** Chat callback */
public class PictureResponseCallback
    extends Callback<ChatEntry>
{

  /** Parent session */
  public final ChatSession.SessionState owner;

  /** Creates chat callback */
  public PictureResponseCallback(ChatSession.SessionState owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  public void onSuccess(ChatEntry response)
  {
    // null means there is nothing to show
    if (response != null) {
      // Other entry types are only logged and dropped.
      if (response instanceof ChatMessage) {
        synchronized (ChatSession.SessionState.getLock(this.owner)) {
          ChatSession.SessionState.getQueue(this.owner).add((ChatMessage) response);
        }
      } else {
        Logs.error("Cannot handle chat picture response: " + response);
      }
    }
  }

  @Override
  public void onError(Exception ignore)
  {
    Logs.error("Error sending the chat picture.", ignore);

    ChatMessage peer = UserMessage.create(ChatMessage.Mode.HIGH, null, null,
        "IOErrorSendingTheChatMessage[i18n]: I/O error sending the chat message.");

    synchronized (ChatSession.SessionState.getLock(this.owner)) {
      ChatSession.SessionState.getQueue(this.owner).add(peer);
    }
  }
}
