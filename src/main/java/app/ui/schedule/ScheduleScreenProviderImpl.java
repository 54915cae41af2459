/*
 * Provider for the schedule screen type that creates a new ScheduleScreenImpl bound to the form
 * context passed to create.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ScheduleScreenProviderImpl extends ScheduleScreen.ScheduleScreenProvider
{

	private final ScheduleScreenTypeHolder factory;
	
	public ScheduleScreenProviderImpl( ScheduleScreenTypeHolder factory ) {
		this.factory = factory;
	}

	@Override
	public ScheduleScreen.ScheduleScreenBase create( FormContext context ) {
		return new ScheduleScreen.ScheduleScreenImpl( context );
	}
}
