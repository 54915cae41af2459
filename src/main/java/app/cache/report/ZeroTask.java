package app.cache.report;

import app.clock.sync.DateFormatter;
import app.game.session.GameSession;
import app.ui.dialog2.CountdownPanel;

/**
 * Countdown clock of a pending page: milliseconds left until the competition's start time, never
 * below zero.
 */
public class ZeroTask implements CountdownPanel.TimeSource {

	public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;
	public final GameSession enrollment;

	public ZeroTask(EnrollmentStatusView.EnrollmentStatusPresenter presenter, GameSession enrollment) {
		this.presenter = presenter;
		this.enrollment = enrollment;
	}

	@Override
	public long currentMillis() {
		DateFormatter start = enrollment.getPage().getClock().getStartTime();
		if (start == null) {
			return 0;
		}
		return Math.max(0, start.getTime() - DateFormatter.currentTimeMillis());
	}
}
