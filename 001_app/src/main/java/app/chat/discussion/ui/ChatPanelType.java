package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ChatPanelType extends WrapperHost.Kind.OptionType {

  @Override
  public ChatPanel.Base createWrapper() {
    return new ChatPanelFactory(this);
  }
}
