/*
 * Completion step for a replay: once the download flow is done, it reports the page and session
 * details as an item change.
 */
package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;

public class ReplayAction implements DownloadRequiredFlow.Completion {
	public final ReplayStarter starter;

	public ReplayAction(ReplayStarter starter) {
		this.starter = starter;
	}

	@Override
	public void onComplete() {
		// Goes from the starter's listener to its owner's callback and passes the listener's page
		// together with the starter's session details.
		this.starter.callback.owner.callback.onItemChanged(this.starter.callback.page, this.starter.details);
	}
}
