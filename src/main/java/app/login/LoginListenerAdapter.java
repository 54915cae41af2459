/*
 * Forwards the view's success and error events to a LoginService listener; with a null listener
 * the events are dropped.
 */
package app.login;

public class LoginListenerAdapter implements LoginService.View.Listener {
	
	public final LoginService service;
	public final LoginService.Listener listener;
	
	public LoginListenerAdapter(final LoginService service, final LoginService.Listener listener) {
		this.service = service;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess() {
		if (null != this.listener) {
			this.listener.onSuccess();
		}
	}

	@Override
	public void onError() {
		if (null != this.listener) {
			this.listener.onError();
		}

	}
}
