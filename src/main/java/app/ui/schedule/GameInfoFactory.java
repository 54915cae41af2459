/*
 * Builds a GameInfoForm on the default context for each create call, while the inherited getType
 * reports GameInfoFormBase.TYPE.
 */
package app.ui.schedule;

import app.ui.schedule.GameInfoPage.GameInfoFactoryBase;
import app.ui.schedule.GameInfoPage.GameInfoForm;
import app.ui.schedule.GameInfoPage.GameInfoFormBase;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GameInfoFactory
	extends GameInfoFactoryBase
{
	public GameInfoFactory( GameInfoType type )
	{
		this.type = type;
	}

	@Override
	public GameInfoFormBase create( FormContext host )
	{
		return new GameInfoForm();
	}

	public final GameInfoType type;
}
