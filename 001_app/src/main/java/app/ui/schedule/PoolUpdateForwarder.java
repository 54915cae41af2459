package app.ui.schedule;

import app.ui.schedule.EventsScreen.EventsBase.EventsListener;
import app.event.plan.PlanSpaceHolder;

public class PoolUpdateForwarder implements EventsListener {

	public PoolUpdateForwarder( EventsScreen screen ) {
		this.owner = screen;
	}

	private final EventsScreen owner;
	
	@Override
	public void onChange( PlanSpaceHolder option ) {
		// Changes are dropped while the screen has no state.
		if ( EventsScreen.getState( owner ) != null )
			EventsScreen.getState( owner ).onChange( option );
	}

}
