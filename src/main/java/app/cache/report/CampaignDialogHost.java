/*
 * Holds an IconSet listener and a SingleChildFrameLayout built on the context's scroll grid, and
 * returns that layout as its delegate widget.
 */
package app.cache.report;

import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.widget.wrapper.WrapperScope;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class CampaignDialogHost extends MatchSessionBase
{
	public IconSet listener;
	public SingleChildFrameLayout dialog;

	public CampaignDialogHost(IconSet listener)
	{
		// With no context given, this falls back to WrapperScope.DEFAULT_CONTEXT.
		this(WrapperScope.DEFAULT_CONTEXT, listener);
	}

	public Widget getDelegate()
	{
		return dialog;
	}

	public CampaignDialogHost(FormContext context, IconSet listener)
	{
		super(context);
		this.listener = listener;
		// This is built after super(context) has run, so getContext() is called on an initialised
		// base.
		dialog = new SingleChildFrameLayout(getContext().createScrollGrid());
	}
}
