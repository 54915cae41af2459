package app.cache.report;

import app.cache.GameDetails;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.version2.VersionGuard;

/**
 * After the pack loads, ensures the page spec's version is downloaded before replaying.
 */
public class ReplayStarter implements VersionGuard.CompatibleAction {

	public final CreateCallback callback;
	public final GameDetails details;

	public ReplayStarter(CreateCallback callback, GameDetails details) {
		this.callback = callback;
		this.details = details;
	}

	public void run() {
		ReplayAction act = new ReplayAction(this);
		DownloadRequiredFlow.start(act, callback.context, callback.page.getSpec().getPackId(), callback.page.getSpec().getSettings());
	}

}
