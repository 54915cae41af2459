/*
 * Adapts login service events to a LoginSession.Listener: completion becomes onSuccess and an
 * error becomes onFailure, with no other work done.
 */
package app.login;

public class ForwardingListener implements LoginService.LoginServiceListener {
	public final LoginSession outer;
	public final LoginSession.Listener listener;

	public ForwardingListener(LoginSession outer, LoginSession.Listener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void onComplete() {
		listener.onSuccess();
	}

	@Override
	public void onError() {
		listener.onFailure();
	}
}
