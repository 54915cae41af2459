/*
 * Relays message text to the owning panel implementation's callback; there is no null check, so a
 * callback must be set before text arrives.
 */
package app.login;

public class ForwardingTextCallback implements MainPresenter.MessageSink {
	public final LoginPanel.LoginPanelImpl owner;

	public ForwardingTextCallback(LoginPanel.LoginPanelImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String text) {
		LoginPanel.LoginPanelImpl.getCallback(owner).onText(text);
	}
}
