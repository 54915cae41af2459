/*
 * Factory that AwardControllerKind hands out; each create call builds a new AwardControllerImpl
 * through its no-argument constructor, which uses the default context.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AwardControllerFactoryImpl
	extends AwardController.AwardControllerFactory
{
	
	public final AwardControllerKind kind;
	
	public AwardControllerFactoryImpl(AwardControllerKind kind)
	{
		this.kind = kind;
	}
	
	@Override
	public AwardController.AwardControllerBase create(FormContext context)
	{
		return new AwardController.AwardControllerImpl();
	}
	
	
}
