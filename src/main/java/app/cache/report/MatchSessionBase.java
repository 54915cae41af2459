/*
 * Abstract forwarding-view base whose static sessionTypeKey, a PanelType, is the option type
 * returned by MatchSessionTypeHolder.getType.
 */
package app.cache.report;

import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public abstract class MatchSessionBase extends ForwardingView.Base
{
	public final static OptionType sessionTypeKey = new PanelType();
	
	public MatchSessionBase(FormContext context)
	{
		super(context);
	}
}
