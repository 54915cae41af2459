/*
 * Each create call builds a NewGameForm on the default context, and getType, fixed by
 * NewGameFactoryBase, reports NewGameFormBase.TYPE.
 */
package app.ui.schedule;

import app.ui.schedule.NewGamePage.NewGameFactoryBase;
import app.ui.schedule.NewGamePage.NewGameForm;
import app.ui.schedule.NewGamePage.NewGameFormBase;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class NewGameFactory
	extends NewGameFactoryBase
{
	public NewGameFactory( NewGameType type )
	{
		this.type = type;
	}

	@Override
	public NewGameFormBase create( FormContext host )
	{
		return new NewGameForm();
	}

	public final NewGameType type;
}
