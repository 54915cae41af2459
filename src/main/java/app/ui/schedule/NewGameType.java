/*
 * Option type whose createFactory returns a new NewGameFactory holding this instance.
 */
package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameFactoryBase;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class NewGameType
	extends OptionType
{
	@Override
	public NewGameFactoryBase createFactory()
	{
		return new NewGameFactory(
			this
		);
	}
}
