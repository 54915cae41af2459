/*
 * Option type used as the schedule screen's TYPE; its factory builds a ScheduleScreenProviderImpl.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ScheduleScreenTypeHolder extends OptionType
{

	public ScheduleScreenTypeHolder() {
	}

	@Override
	public ScheduleScreen.ScheduleScreenProvider createFactory() {
		return new ScheduleScreenProviderImpl( this );
	}

}
