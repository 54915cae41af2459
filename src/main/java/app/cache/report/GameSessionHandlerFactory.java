/*
 * Provider that makes each created session base a GameSessionHandler.Holder for the given form
 * context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GameSessionHandlerFactory extends GameSessionHandler.SessionTypeHolder
{
	public final GameSessionTypeFactory factory;

	public GameSessionHandlerFactory(GameSessionTypeFactory typeFactory)
	{
		factory = typeFactory;
	}

	@Override
	public GameSessionHandler.SessionBase create(FormContext context)
	{
		return new GameSessionHandler.Holder(context);
	}
}
