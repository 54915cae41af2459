package app.chat.discussion.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ChatPanelType extends WrapperHost.Kind.OptionType {

  @Override
  public ChatPanel.Base createFactory() {
    return new ChatPanelFactory(this);
  }
}
