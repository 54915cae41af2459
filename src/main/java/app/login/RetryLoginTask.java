/*
 * Text label that, on every tick, has its host recompute the retry time and then shows that time
 * as numeric text.
 */
package app.login;

import app.feature.capture.Clock;
import app.view.core.control.Slot;
import app.ui.container.Widget;
import app.ui.menu2.TextLabel2;

public class RetryLoginTask extends TextLabel2 {
	public RetryLoginTask(final CommunicationPanel.CommunicationContent host, Slot style, Widget parent) {
		super(style, parent);
		this.host = host;
	}

	@Override
	public void tick(Clock c) {
		super.tick(c);

		// The update runs before the read, so the value shown is the one computed in this tick
		// rather than the previous one.
		CommunicationPanel.CommunicationContent.updateRetryTime(host);

		// Shows the remaining time, or clears the label once it reaches zero
		if (CommunicationPanel.CommunicationContent.getRetryTime(host) != 0) {
			this.setNumericText(CommunicationPanel.CommunicationContent.getRetryTime(host));
		} else
			this.reset();
	}

	public final CommunicationPanel.CommunicationContent host;
}
