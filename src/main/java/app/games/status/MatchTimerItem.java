/*
 * A label that shows the session status value, showing an ellipsis when the value is zero, and
 * sets its text only when the value has changed since the last tick.
 */
package app.games.status;

import app.feature.capture.Clock;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class MatchTimerItem extends LabelText {
	public final MultiplayerPage.Content owner;
	/**
	 * Starting at Long.MIN_VALUE makes the first tick set the text unless the status is exactly
	 * that value.
	 */
	public long lastValue = Long.MIN_VALUE;

	public MatchTimerItem(MultiplayerPage.Content owner, Batch batch, CharSequence text) {
		super(batch, text);
		this.owner = owner;
	}

	@Override
	public void tick(Clock timer) {
		super.tick(timer);

		long current = owner.getSessionHolder().getSession().getStatus().getValue();

		if (current != lastValue) {
			lastValue = current;
			if (current == 0) {
				setText(String.valueOf('…'));
			} else {
				setText(String.valueOf(lastValue));
			}
		}
	}
}
