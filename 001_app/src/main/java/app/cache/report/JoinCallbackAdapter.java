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
		// Starts the download flow with the owner's storage quota and executor; ConfirmAction runs
		// when it completes.
		DownloadRequiredFlow.start(joinAction, current.source, current.owner.getStorage().getQuota(), this.action.owner.getStorage().getExecutor());
	}
}
