/*
 * Provider that builds a fresh GameListSession for each form context it is given.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class GameListSessionFactory extends TypeHolder
{
	public final ResumeTypeToken type;

	public GameListSessionFactory(ResumeTypeToken sessionType)
	{
		this.type = sessionType;
	}

	@Override
	public ActionTypeBase create(FormContext context)
	{
		return new GameListSession(context);
	}
}
