/*
 * Provider base whose final getType returns MatchSessionBase.sessionTypeKey, so no subclass can
 * report another type.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public abstract class MatchSessionTypeHolder implements WrapperFactory.Provider
{
	public final OptionType getType()
	{
		return MatchSessionBase.sessionTypeKey;
	}
}
