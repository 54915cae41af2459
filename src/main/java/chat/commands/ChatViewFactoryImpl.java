/*
 * Factory for ChatViewType; create ignores the given context and builds ChatViewImpl through its
 * no-argument constructor.
 */
package chat.commands;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ChatViewFactoryImpl extends ChatView.ChatViewFactory
{
	public final ChatViewType type;

	public ChatViewFactoryImpl(ChatViewType chatViewType)
	{
		this.type = chatViewType;
	}

	@Override
	public ChatView.ChatViewBase create(FormContext context)
	{
		return new ChatView.ChatViewImpl();

	}

}
