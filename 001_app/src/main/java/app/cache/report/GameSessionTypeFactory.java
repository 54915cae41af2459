package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose provider is GameSessionHandlerFactory.
 */
public final class GameSessionTypeFactory extends OptionType
{
	@Override
	public GameSessionHandler.SessionTypeHolder createProvider()
	{
		return new GameSessionHandlerFactory(this);
	}
}
