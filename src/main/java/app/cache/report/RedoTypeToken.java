/*
 * Option type whose createFactory returns a new RedoTypeFactory bound to this token.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RedoTypeToken extends OptionType
{
	@Override
	public RedoTurnAction.RedoTypeBase createFactory()
	{
		return new RedoTypeFactory(this);
	}
}
