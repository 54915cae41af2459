/*
 * Builds a ChatPanelImpl for the given form context with a null icon set; ChatPanelType creates
 * this factory and passes itself in.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ChatPanelFactory extends ChatPanel.ChatPanelFactory {

  private final ChatPanelType type;

  public ChatPanelFactory(ChatPanelType type) {
    this.type = type;
  }

  @Override
  public ChatPanel.ChatPanelBase create(FormContext context) {
    return new ChatPanel.ChatPanelImpl(context, null);
  }
}
