/*
 * Button row that, on each tick, shows itself only while the bound game or match session is
 * flagged highlighted. It then clears that flag, so the flag must be set again before the next
 * tick to keep the row shown.
 */
package app.cache.report;

import app.feature.capture.Clock;
import app.ui.state.Visibility;
import app.ui.widgets.ToggleWidget;

public class ButtonStateUpdater extends ToggleWidget
{
	public final GameSessionHandler.Holder owner;

	public ButtonStateUpdater(GameSessionHandler.Holder holder, int i)
	{
		super(i);
		this.owner = holder;
	}

	@Override
	public void tick(Clock clock)
	{
		super.tick(clock);

		if (GameSessionHandler.Holder.getGameSession(owner) != null)
		{
			setVisibility((GameSessionHandler.Holder.getGameSession(owner).isHighlighted())
				? Visibility.shown
				: Visibility.none);
			GameSessionHandler.Holder.getGameSession(owner).setHighlighted(false);
		}

		// When both sessions are bound, this block runs last, so the match session's flag decides
		// the visibility.
		if (GameSessionHandler.Holder.getMatchSession(owner) != null)
		{
			setVisibility((GameSessionHandler.Holder.getMatchSession(owner).isHighlighted())
				? Visibility.shown
				: Visibility.none);
			GameSessionHandler.Holder.getMatchSession(owner).setHighlighted(false);
		}
	}
}
