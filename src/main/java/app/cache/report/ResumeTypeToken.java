/*
 * Option type whose createFactory returns a new GameListSessionFactory bound to this token.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ResumeTypeToken extends OptionType
{
	@Override
	public TypeHolder createFactory()
	{
		return new GameListSessionFactory(this);
	}
}
