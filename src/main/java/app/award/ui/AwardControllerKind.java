/*
 * Option type for the award controller; each createFactory call returns a new factory bound to
 * this kind.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AwardControllerKind
	extends OptionType
{
	
	@Override
	public AwardController.AwardControllerFactory createFactory()
	{
		return new AwardControllerFactoryImpl(this);
	}
	
}
