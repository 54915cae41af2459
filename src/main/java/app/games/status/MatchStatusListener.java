/*
 * A vertical stack that, on each tick, checks whether the session's caching source still belongs
 * to the user the owner remembers, and schedules refreshes or reloads of the status content
 * accordingly.
 */
package app.games.status;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.feature.capture.Clock;
import app.network.managers.CachingSource;
import app.ui.layouts.LayoutFactory;

public class MatchStatusListener extends LayoutFactory.VerticalStack {
	public final MultiplayerPage.Content statusHolder;

	public MatchStatusListener(MultiplayerPage.Content statusHolder, int gap) {
		super(gap);
		this.statusHolder = statusHolder;
	}

	@Override
	public void tick(Clock source) {
		super.tick(source);

		CachingSource cachingSource = statusHolder.getSessionHolder().getSession().getSource();

		// Nothing happens on ticks where the session has no caching source.
		if (cachingSource != null) {
			if (cachingSource.isActive()) {
				User user;
				// The remembered user is read under the session lock, and setSession below takes
				// the same lock.
				synchronized (statusHolder.getSessionLock()) {
					user = statusHolder.syncSession();
				}
				// This is an identity comparison, so the user counts as unchanged only when it is
				// the very same object the source returns.
				if (user != null && user == cachingSource.getUser()) {
					// For an unchanged user, a refresh happens only once the stored deadline has
					// passed.
					if (DateFormatter.now() >= statusHolder.getRefreshDeadline()) {
						statusHolder.refreshFromView();
					}
				} else {
					synchronized (statusHolder.getSessionLock()) {
						statusHolder.setSession(cachingSource.getUser());
					}

					// For a new user, a refresh runs when there is no current game; otherwise the
					// view is loaded and the deadline moved forward.
					if (statusHolder.getCurrentGame() == null) {
						statusHolder.refreshFromView();
					} else {
						statusHolder.loadFromView();
						// check again in ten minutes
						statusHolder.setRefreshDeadline(DateFormatter.now() + 10 * 60000);
					}
				}
			} else {
				// An inactive source clears the current game.
				statusHolder.setCurrentGame(null);
			}
		}
	}
}
