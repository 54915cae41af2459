/*
 * Relays text to the owning LoginPanel's listener, looked up on each call, and drops the text when
 * no listener is set.
 */
package app.login;

public class ForwardingStringListener implements StateListener {
	public final LoginPanel owner;

	public ForwardingStringListener(LoginPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onText(String text) {
		if (LoginPanel.getListener(owner) != null) {
			LoginPanel.getListener(owner).onText(text);
		}
	}
}
