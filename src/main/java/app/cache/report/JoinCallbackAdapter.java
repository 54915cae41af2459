package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;
import app.version2.VersionGuard;

public class JoinCallbackAdapter implements VersionGuard.CompatibleAction {

	public final ImageLoadAction action;

	public JoinCallbackAdapter(ImageLoadAction action) {
		this.action = action;
	}

	public void run() {
		ConfirmAction joinAction = new ConfirmAction(this);
		ImageLoadAction current = this.action;
		// Starts the download flow for the page spec's id and version; ConfirmAction runs when it
		// completes.
		DownloadRequiredFlow.start(joinAction, current.context, current.page.getSpec().getPackId(), current.page.getSpec().getSettings());
	}
}
