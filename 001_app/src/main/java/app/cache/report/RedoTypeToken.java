package app.cache.report;

import app.game.core.engine.ui.form.Forms.ServiceContext.OptionType;

public final class RedoTypeToken extends OptionType
{
	@Override
	public RedoTurnAction.RedoTypeBase create()
	{
		// Each call returns a new factory that keeps a link to this token.
		return new RedoTypeFactory(this);
	}
}
