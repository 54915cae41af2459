/*
 * Option type whose factory is a GameSetupFormType built around this option instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GameSetupOption extends OptionType
{
	@Override
	public GameSetupForm.FormType createFactory()
	{
		return new GameSetupFormType(this);
	}
}
