/*
 * Option type whose createFactory returns a new GameInfoFactory holding this instance.
 */
package app.ui.schedule;

import app.ui.schedule.GameInfoPage.GameInfoFactoryBase;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GameInfoType
	extends OptionType
{
	@Override
	public GameInfoFactoryBase createFactory()
	{
		return new GameInfoFactory(
			this
		);
	}
}
