package app.award.ui;

import app.ui.widget.wrapper.Presentation.Option.OptionType;

public final class AwardControllerKind
	extends OptionType
{
	
	@Override
	public AwardController.AwardControllerFactory createFactory()
	{
		// Each call returns a new factory that is bound to this kind.
		return new AwardControllerFactoryImpl(this);
	}
	
}
