package app.cache.report;

import app.ui.widget.wrapper.WrapperFactory;
import app.ui.widget.wrapper.WrapperFactory.Types.OptionType;

/**
 * Provider base keyed to MatchSessionBase.sessionTypeKey.
 */
public abstract class MatchSessionTypeHolder implements WrapperFactory.Provider
{
	public final OptionType getType()
	{
		return MatchSessionBase.sessionTypeKey;
	}
}
