package app.cache.report;

import app.game.PackInfo;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.context.GameContext;

/**
 * Opens the pack once its download completes.
 */
public final class ClearRoomAction implements DownloadRequiredFlow.Completion {
	public final GameContext context;
	public final PackInfo info;
	public final PackOpener.Callback callback;

	public ClearRoomAction(GameContext context, PackInfo info, PackOpener.Callback callback) {
		this.context = context;
		this.info = info;
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		PackOpener.open(context, info, callback);
	}
}
