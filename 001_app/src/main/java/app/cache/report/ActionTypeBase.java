package app.cache.report;

import app.game.core.engine.ui.form.Forms.FormContext;
import app.game.core.engine.ui.form.Forms.ServiceContext.OptionType;
import app.game.core.engine.ui.form.PanelForm;

public abstract class ActionTypeBase extends PanelForm.View
{
	/**
	 * Shared token, returned by TypeHolder.getType.
	 */
	public static final OptionType typeToken = new ResumeTypeToken();

	public ActionTypeBase(FormContext a)
	{
		super(a);
	}
}
