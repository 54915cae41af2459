/*
 * Timer listener that calls restart on its communication content when the timer reports that it
 * has finished.
 */
package app.login;

public class ReconnectListener implements EventTimer.Listener {
	public ReconnectListener(final CommunicationPanel.CommunicationContent host) {
		this.actionHandler = host;
	}

	@Override
	public void onFinished() {
		actionHandler.restart();
	}

	public final CommunicationPanel.CommunicationContent actionHandler;
}
