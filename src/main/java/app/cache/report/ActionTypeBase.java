/*
 * Abstract ForwardingView.View base that passes its FormContext straight up, with a shared static
 * ResumeTypeToken as its option type.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;

public abstract class ActionTypeBase extends ForwardingView.View
{
	public static final OptionType typeToken = new ResumeTypeToken();

	public ActionTypeBase(FormContext a)
	{
		super(a);
	}
}
