/*
 * Broadcast button that decides on attach whether to enable itself. This needs a bound
 * MatchSession whose size is at most 12 seconds, or a GameSession whose room is public, and the
 * shared cooldown must have passed. Otherwise it keeps its current state.
 */
package app.cache.report;

import app.clock.sync.DateFormatter;
import app.view.core.control.Token;
import app.ui.menu2.Button;
import app.ui.state.WidgetState;
import app.feature.capture.Recordable;

/**
 * A widget to broadcast a room.
 */
public class BroadcastItem extends Button
{
	public final BroadcastAction.BroadcastTask owner;

	public BroadcastItem(BroadcastAction.BroadcastTask a, Token b, CharSequence c)
	{
		super(b, c);

		this.owner = a;
	}
	@Override
	public void attach(Recordable a)
	{
		super.attach(a);

		// For example, a 12-second match size qualifies and 13 does not. A GameSession with a null
		// room fails the check.
		if ((BroadcastAction.BroadcastTask.getView(owner) != null && BroadcastAction.BroadcastTask.getView(owner).getSize() != null && BroadcastAction.BroadcastTask.getView(owner).getSize().seconds().longValue() <= 12L) || (BroadcastAction.BroadcastTask.getTarget(owner) != null && BroadcastAction.BroadcastTask.getTarget(owner).getRoom() != null && BroadcastAction.BroadcastTask.getTarget(owner).getRoom().getVisibility().isPublic()))
		{
			// enable once the broadcast cooldown has passed
			if (BroadcastAction.lastBroadcastTime + BroadcastAction.broadcastCooldownMs < DateFormatter.now())
			{
				// With lastBroadcastTime 1000000 and cooldown 150000, this runs only once now
				// exceeds 1150000. Equality is not enough.
				setState(WidgetState.ENABLED);
			}
		}
	}
}
