package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;
import app.data.fetch.image.ImageLoader;

public class JoinCallbackAdapter implements ImageLoader.Listener {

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
