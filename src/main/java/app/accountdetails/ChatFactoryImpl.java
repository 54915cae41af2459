/*
 * Factory for ChatType that returns a new ChatUserAction, which takes its form context from
 * FormBase.DEFAULT.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ChatFactoryImpl extends ChatWindowHandler.ChatFactory {

  private final ChatType type;

  public ChatFactoryImpl(ChatType type) {
    this.type = type;
  }

  @Override
  public ChatWindowHandler.ChatWindowBase create(FormContext context) {
    return new ChatWindowHandler.ChatUserAction();
  }

}
