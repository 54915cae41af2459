package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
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
