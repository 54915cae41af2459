/*
 * Action run after a passed version check; it starts the download flow for a page's pack and then
 * chains to ReplayAction.
 */
package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.model.GameSession;
import app.version2.VersionGuard;

public class ReplayStarter implements VersionGuard.CompatibleAction {

	public final ResultListener callback;
	public final GameSession details;

	public ReplayStarter(ResultListener callback, GameSession details) {
		this.callback = callback;
		this.details = details;
	}

	public void run() {
		ReplayAction act = new ReplayAction(this);
		// The pack id and settings both come from the listener page's spec, and the game context
		// comes from the listener.
		DownloadRequiredFlow.start(act, callback.gameContext, callback.page.getSpec().getPackId(), callback.page.getSpec().getSettings());
	}

}
