/*
 * Completion step that starts a campaign once the download flow is done, using the context, pack
 * id and callback it was built with.
 */
package app.cache.report;

import app.bundle.download.PackId;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.context.GameContext;

public final class ClearRoomAction implements DownloadRequiredFlow.Completion {
	public final GameContext context;
	public final PackId info;
	public final CampaignStarter.CampaignCallback callback;

	public ClearRoomAction(GameContext context, PackId info, CampaignStarter.CampaignCallback callback) {
		this.context = context;
		this.info = info;
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		// Runs only after DownloadRequiredFlow reports completion, so the pack is expected to be
		// in place before the campaign starts.
		CampaignStarter.startCampaign(context, info, callback);
	}
}
