/*
 * Option type used as the pool presenter's TYPE; its factory builds a PoolPresenterProviderImpl.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ScheduleScreenType extends OptionType
{

	public ScheduleScreenType() {
	}

	@Override
	public PoolMatchmakingPresenter.PoolPresenterProvider createFactory() {
		return new PoolPresenterProviderImpl( this );
	}

}
