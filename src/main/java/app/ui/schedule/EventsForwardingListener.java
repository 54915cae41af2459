package app.ui.schedule;

import app.ui.schedule.EventsScreen.EventsBase.EventsListener;
import app.event.plan.SheetSpecOption;

public class EventsForwardingListener implements EventsListener {

	public EventsForwardingListener( EventsScreen screen ) {
		this.owner = screen;
	}

	private final EventsScreen owner;
	
	@Override
	public void onChange( SheetSpecOption option ) {
		// Changes are dropped while the screen has no listener.
		if ( EventsScreen.getListener( owner ) != null )
			EventsScreen.getListener( owner ).onChange( option );
	}

}
