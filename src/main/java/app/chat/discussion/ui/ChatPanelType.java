/*
 * The option type for chat panels; createFactory returns a new ChatPanelFactory bound to this
 * type.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ChatPanelType extends WrapperHost.OptionType {

  @Override
  public ChatPanel.ChatPanelFactory createFactory() {
    return new ChatPanelFactory(this);
  }
}
