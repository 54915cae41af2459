/*
 * Option type for the awards screen; each createFactory call returns a new factory bound to this
 * kind.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AwardsScreenKind
	extends OptionType
{
	
	@Override
	public AwardsScreen.AwardsScreenFactory createFactory()
	{
		return new AwardsScreenFactoryImpl(this);
	}
	
}
