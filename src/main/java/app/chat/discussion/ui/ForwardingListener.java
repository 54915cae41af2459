/*
 * Relays text and item events from a chat panel's state to whatever listener the panel has at that
 * moment. When the panel has no listener, the event is dropped.
 */
package app.chat.discussion.ui;

public class ForwardingListener implements ChatPanel.State.Listener {

  public final ChatPanel panel;

  public ForwardingListener(ChatPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onText(String text) {
    if (null != ChatPanel.listenerOf(this.panel)) {
      ChatPanel.listenerOf(this.panel).onText(text);
    }
  }

  @Override
  public void onItem(app.chat.discussion.ChatItem item) {
    if (null != ChatPanel.listenerOf(this.panel)) {
      ChatPanel.listenerOf(this.panel).onItem(item);
    }
  }

}
