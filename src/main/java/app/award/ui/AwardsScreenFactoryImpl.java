/*
 * Factory returned by AwardsScreenKind; each create call builds a new AwardsScreenImpl with the
 * context it is given.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AwardsScreenFactoryImpl
	extends AwardsScreen.AwardsScreenFactory
{
	
	public final AwardsScreenKind kind;
	
	public AwardsScreenFactoryImpl(AwardsScreenKind kind)
	{
		this.kind = kind;
	}
	
	@Override
	public AwardsScreen.AwardsScreenBase create(FormContext context)
	{
		return new AwardsScreen.AwardsScreenImpl(context);
	}
	
	
}
