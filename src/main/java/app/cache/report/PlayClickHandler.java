package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.session.GameSession;
import app.ui.menu2.Button;
import app.version2.VersionGuard;

/**
 * Play button of an enrolled session: opens the session the way a play link does (version check,
 * then any required download, then the launcher starts the session).
 */
public class PlayClickHandler extends Button.Action implements VersionGuard.CompatibleAction, DownloadRequiredFlow.Completion {

	public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;
	public final GameSession session;
	public final GameContext context;

	public PlayClickHandler(EnrollmentStatusView.EnrollmentStatusPresenter presenter, GameSession session, GameContext context) {
		this.presenter = presenter;
		this.session = session;
		this.context = context;
	}

	@Override
	public void onClick() {
		VersionGuard.runIfCompatible(session.getPage().getSpec(), this);
	}

	@Override
	public void run() {
		DownloadRequiredFlow.start(this, context, session.getPage().getSpec().getPackId(), session.getPage().getSpec().getSettings());
	}

	@Override
	public void onComplete() {
		GameLauncher.getInstance().startSession(session);
		GameLauncher.clearCacheOf(GameLauncher.getInstance());
	}
}
