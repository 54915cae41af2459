/*
 * Option type whose factory call returns a new DefaultState owned by this provider each time.
 */
package app.cache.report;

import app.cache.report.RoomPresenter.PresenterType;
import app.ui.widget.wrapper.WrapperScope;

public final class StateProvider extends WrapperScope.Section.OptionType
{
	@Override
	public PresenterType createFactory()
	{
		return new DefaultState(this);
	}
}
