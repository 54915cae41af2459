/*
 * Option type for the chat view; each createFactory call returns a new ChatViewFactoryImpl holding
 * this type.
 */
package chat.commands;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ChatViewType extends OptionType
{
	@Override public ChatView.ChatViewFactory createFactory()
	{
		return new ChatViewFactoryImpl(this);
	}

}
