/*
 * Option type whose createFactory returns a new SetupPageFactory holding this instance, typed as a
 * SponsoringPanelFactory.
 */
package app.ui.schedule;

import app.ui.schedule.SponsoringPanel.SponsoringPanelFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class SetupPageType
	extends OptionType
{
	@Override
	public SponsoringPanelFactory createFactory()
	{
		return new SetupPageFactory(
			this
		);
	}
}
