/*
 * Factory for the sponsoring panel: it keeps the SetupPageType that made it and, on each create
 * call, builds a SponsoringPanelImpl bound to the given FormContext.
 */
package app.ui.schedule;

import app.ui.schedule.SponsoringPanel.SponsoringPanelImpl;
import app.ui.schedule.SponsoringPanel.SponsoringPanelBase;
import app.ui.schedule.SponsoringPanel.SponsoringPanelFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class SetupPageFactory
	extends SponsoringPanelFactory
{
	public SetupPageFactory( SetupPageType type )
	{
		this.type = type;
	}

	@Override
	public SponsoringPanelBase create( FormContext host )
	{
		return new SponsoringPanelImpl( host );
	}

	public final SetupPageType type;
}
