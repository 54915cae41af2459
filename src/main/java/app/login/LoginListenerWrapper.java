/*
 * Looks up the flow's callback on every event, mapping accept to onSuccess and dismiss to
 * onCancel; a null callback turns the event into a no-op.
 */
package app.login;

// forwards the view events to the flow's listener
public class LoginListenerWrapper implements LoginDialog.LoginDialogBase.LoginDialogListener {
	
	public final LoginDialog flow;
	
	public LoginListenerWrapper(final LoginDialog flow) {
		this.flow = flow;
	}
	
	@Override
	public void onAccept() {
		if (LoginDialog.getCallback(flow) != null) {
			LoginDialog.getCallback(flow).onSuccess();
		}
	}
	
	@Override
	public void onDismiss() {
		if (LoginDialog.getCallback(flow) != null) {
			LoginDialog.getCallback(flow).onCancel();
		}
		
	}
}
