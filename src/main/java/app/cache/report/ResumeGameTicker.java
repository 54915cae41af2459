/*
 * Vertical stack that, on each tick, refreshes the resume task's countdown and status labels and
 * triggers a reload once the task's deadline is reached. The countdown runs to the game's millis.
 * The status label is rewritten in the status colour only when the status differs from the one
 * last shown. Either label may be null, and its part is then skipped.
 */
package app.cache.report;

import app.color.ArgbColors;
import app.feature.capture.Clock;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.PhoneNumberFacade;
import app.clock.sync.DurationFormatter;
import app.clock.sync.DateFormatter;
import app.ui.layouts.LayoutFactory;

public class ResumeGameTicker extends LayoutFactory.VerticalStack
{
	public final ResumeGameAction.ResumeGameTask owner;

	public ResumeGameTicker(ResumeGameAction.ResumeGameTask task, int i)
	{
		super(i);
		owner = task;
	}

	@Override
	public void tick(Clock clock)
	{
		super.tick(clock);

		if (ResumeGameAction.ResumeGameTask.getTimerLabel(this.owner) != null)
		{
			if (ResumeGameAction.ResumeGameTask.getGame(this.owner) != null)
			{
				// Time left until the game's millis, clamped at zero so a past time shows zero
				// rather than a negative duration.
				long remaining = ResumeGameAction.ResumeGameTask.getGame(this.owner).getMillis() - DateFormatter.now();
				if (remaining < 0L)
				{
					remaining = 0L;
				}
				// Truncated to whole seconds: both 2500 ms and 2999 ms give 2.
				long seconds = remaining / 1000L;
				// The label is only rewritten when the shown second changes
				if (ResumeGameAction.ResumeGameTask.getLastSeconds(this.owner) != seconds)
				{
					ResumeGameAction.ResumeGameTask.setLastSeconds(this.owner,seconds);
					ResumeGameAction.ResumeGameTask.getTimerLabel(this.owner).setText(DurationFormatter.formatDuration(remaining));
				}
			}
			else
			{
				// With no game, the countdown text is cleared on every tick.
				ResumeGameAction.ResumeGameTask.getTimerLabel(this.owner).setText((CharSequence) null);
			}
		}

		if (ResumeGameAction.ResumeGameTask.getStatusLabel(this.owner) != null
			&& ResumeGameAction.ResumeGameTask.getStatus(this.owner) != ResumeGameAction.ResumeGameTask.getShownStatus(this.owner))
		{
			ResumeGameAction.ResumeGameTask task = this.owner;
			// Recorded first, so later ticks skip this block until the status changes again.
			ResumeGameAction.ResumeGameTask.setShownStatus(task,ResumeGameAction.ResumeGameTask.getStatus(task));
			String color = ArgbColors.toHexString(ResumeGameAction.ResumeGameTask.getStatus(this.owner).getColor());
			String text = PhoneNumberFacade.translate(ResumeGameAction.ResumeGameTask.getStatus(this.owner).getText());
			ResumeGameAction.ResumeGameTask.getStatusLabel(this.owner).setText(
				PhoneNumberHelper.format("{TINT:" + color + "}" + text + "{/TINT}"));
		}

		// Checked on every tick, whether or not either label is set.
		if (DateFormatter.now() >= ResumeGameAction.ResumeGameTask.getDeadline(this.owner))
		{
			ResumeGameAction.ResumeGameTask.reload(this.owner);
		}
	}
}
