package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Factory of the token ResumeTypeToken: builds the game list session, the one view of that type.
 */
public class ActionTypeHolder extends TypeHolder
{
	public final ResumeTypeToken owner;

	public ActionTypeHolder(ResumeTypeToken owner)
	{
		this.owner = owner;
	}

	@Override
	public ServiceContext create(FormContext context)
	{
		return new GameListSession(context);
	}
}
