/*
 * Provider for the RedoTurnComponent type. Each create call returns a new RedoTurnDialog and keeps
 * its RedoTypeToken owner.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RedoTypeFactory extends RedoTurnAction.RedoTypeBase
{
	public final RedoTypeToken owner;

	public RedoTypeFactory(RedoTypeToken owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public RedoTurnAction.RedoTurnComponent create(FormContext a)
	{
		return new RedoTurnAction.RedoTurnDialog(a);
	}
}
