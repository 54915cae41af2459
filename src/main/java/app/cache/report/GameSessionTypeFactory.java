/*
 * Option type used as SessionBase.sessionTypeKey; its factory is a GameSessionHandlerFactory tied
 * to this instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GameSessionTypeFactory extends OptionType
{
	@Override
	public GameSessionHandler.SessionTypeHolder createFactory()
	{
		return new GameSessionHandlerFactory(this);
	}
}
