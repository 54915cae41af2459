/*
 * Provider that creates a JoinGameFlow.JoinGameSession for each form context under
 * JoinGameSessionBase.typeKey.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class JoinGameSessionFactory extends JoinGameFlow.JoinGameTypeHolder
{
	public final JoinGameTypeFactory factory;

	public JoinGameSessionFactory(JoinGameTypeFactory typeFactory)
	{
		factory = typeFactory;
	}

	@Override
	public JoinGameFlow.JoinGameSessionBase create(FormContext context)
	{
		return new JoinGameFlow.JoinGameSession(context);
	}
}
