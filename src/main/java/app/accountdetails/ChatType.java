/*
 * Option type used as ChatWindowBase.TYPE; its factory is a ChatFactoryImpl.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ChatType extends OptionType {

  @Override
  public ChatWindowHandler.ChatFactory createFactory() {
    return new ChatFactoryImpl(this);
  }

}
