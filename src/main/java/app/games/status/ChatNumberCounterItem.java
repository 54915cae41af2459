/*
 * A horizontal stack that, on each tick, first ticks its own content and then asks its status card
 * body to refresh its data and update its countdown, in that order.
 */
package app.games.status;

import app.feature.capture.Clock;
import app.games.status.StatusCard.StatusCardBody;
import app.ui.layouts.LayoutFactory;

public class ChatNumberCounterItem extends LayoutFactory.HorizontalStack {
	public final StatusCardBody body;

	public ChatNumberCounterItem(StatusCardBody body, int separatorWidth) {
		super(separatorWidth);
		this.body = body;
	}

	@Override
	public void tick(Clock timer) {
		super.tick(timer);

		body.refreshData();

		body.updateCountdown();
	}
}
