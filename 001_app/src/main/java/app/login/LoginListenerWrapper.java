package app.login;

// forwards the view events to the flow's listener
public class LoginListenerWrapper implements AuthFlow.View.Listener {
	
	public final AuthFlow flow;
	
	public LoginListenerWrapper(final AuthFlow flow) {
		this.flow = flow;
	}
	
	/**
	 * Reads the listener on each event, so a listener swapped later is used; null drops the event.
	 */
	@Override
	public void onAccept() {
		if (AuthFlow.getListener(flow) != null) {
			AuthFlow.getListener(flow).onAccept();
		}
	}
	
	@Override
	public void onDismiss() {
		if (AuthFlow.getListener(flow) != null) {
			AuthFlow.getListener(flow).onDismiss();
		}
		
	}
}
