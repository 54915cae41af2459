/*
 * Presenter factory made by a StateProvider: it keeps that owner and, for each call, creates a new
 * RoomPresenterView with a null second argument.
 */
package app.cache.report;

import app.cache.report.RoomPresenter.PresenterType;
import app.cache.report.RoomPresenter.RoomPresenterBase;
import app.cache.report.RoomPresenter.RoomPresenterView;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class DefaultState extends PresenterType
{
	public final StateProvider owner;

	public DefaultState(StateProvider owner)
	{
		this.owner = owner;
	}

	@Override
	public RoomPresenterBase create(FormContext context)
	{
		return new RoomPresenterView(context, null);
	}
}
