/*
 * Handles the two-option dialog shown before a campaign: option 0 starts the campaign from the
 * pack, and option 1 reports a map-store entry to the callback.
 */
package app.cache.report;

import app.bundle.download.PackId;
import app.pack.digest.Pack;
import app.game.context.GameContext;
import app.ui.layouts.Dialogs;

public final class ConfirmDialogListener implements Dialogs.OptionListener {
	public final GameContext context;
	public final Pack pack;
	public final CampaignStarter.CampaignCallback callback;
	public final PackId info;

	public ConfirmDialogListener(GameContext context, Pack pack, CampaignStarter.CampaignCallback callback, PackId info) {
		this.context = context;
		this.pack = pack;
		this.callback = callback;
		this.info = info;
	}

	public void onOption(int option) {
		if (option == 0) {
			// The campaign starts from the pack's own reference taken from its path, not from the
			// info field used by option 1.
			CampaignStarter.startCampaign(context, pack.getPath().getPackRef(), callback);
		} else if (option == 1) {
			// Hands back whatever the map store holds for info.
			callback.onSelected(context.getMapStore().getEntryFor(info));
		}
	}

	/**
	 * Dismissing the dialog does nothing, so the callback is not called at all.
	 */
	public void onDismiss() {
	}
}
