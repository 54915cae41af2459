package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory tied to a GameSetupOption; builds the game setup options form in the given context.
 */
public class GameSetupFormType extends GameSetupForm.FormType
{
	public final GameSetupOption type;

	public GameSetupFormType(GameSetupOption base)
	{
		type = base;
	}

	@Override
	public GameSetupForm.GameSetupBase create(FormContext context)
	{
		return new GameSetupForm.GameSetupOptions(context);
	}
}
