/*
 * Turns an action bar click into a back request on the communication panel listener.
 */
package app.login;

public class BackAction implements ActionBar.Listener {
	public final CommunicationPanel.Listener listener;

	public BackAction(CommunicationPanel.Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onAction() {
		this.listener.onBack();
	}
}
