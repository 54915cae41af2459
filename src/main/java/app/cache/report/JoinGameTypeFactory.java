/*
 * Option type used as JoinGameSessionBase.typeKey; its factory is a JoinGameSessionFactory bound
 * to this instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class JoinGameTypeFactory extends OptionType
{
	@Override
	public JoinGameFlow.JoinGameTypeHolder createFactory()
	{
		return new JoinGameSessionFactory(this);
	}
}
