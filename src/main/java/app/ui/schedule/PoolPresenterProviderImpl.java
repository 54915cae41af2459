/*
 * Provider for the pool presenter type. Each create call returns a new PoolPresenterImpl built on
 * Contexts.DEFAULT through its no-argument constructor.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PoolPresenterProviderImpl extends PoolMatchmakingPresenter.PoolPresenterProvider
{

	private final ScheduleScreenType type;
	
	public PoolPresenterProviderImpl( ScheduleScreenType type ) {
		this.type = type;
	}

	@Override
	public PoolMatchmakingPresenter.PoolPresenterBase create( FormContext context ) {
		return new PoolMatchmakingPresenter.PoolPresenterImpl();
	}

}
