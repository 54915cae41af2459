/*
 * A label that, on each tick, sets its text to a dash through PhoneNumberHelper.formatWithLimit
 * whenever the session status is not active, and leaves the text as it is while the status is
 * active.
 */
package app.games.status;

import app.feature.capture.Clock;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberHelper;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class PlayerCountItem extends LabelText {
	public final MultiplayerPage.Content owner;

	public PlayerCountItem(MultiplayerPage.Content owner, Batch batch, CharSequence text) {
		super(batch, text);
		this.owner = owner;
	}

	@Override
	public void tick(Clock timer) {
		super.tick(timer);

		if (!((CachingSource) owner.getSessionHolder().getSession().getStatus()).isActive()) {
			setText(PhoneNumberHelper.formatWithLimit("-", -2130706433));
		}
	}
}
