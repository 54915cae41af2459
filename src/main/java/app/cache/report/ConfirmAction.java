/*
 * Completion callback for a download flow: when the download finishes, it hands the adapter's
 * action page to onGameChanged on the renderer's callback.
 */
package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;

public class ConfirmAction implements DownloadRequiredFlow.Completion {

	public final JoinCallbackAdapter adapter;

	public ConfirmAction(JoinCallbackAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
		// Selects the action's page on the renderer's callback.
		this.adapter.action.renderer.callback.onGameChanged(this.adapter.action.page);
	}
}
