/*
 * Picks how a campaign starts for a pack. A pack not yet in the map store is handed to the
 * download-required flow, with a ClearRoomAction carrying the context, id and callback. A stored
 * pack without a path gets a message asking the user to upgrade the map. A path whose prequel pack
 * is missing from the download queue raises a question dialog. Otherwise the callback receives the
 * map store entry directly.
 */
package app.cache.report;

import app.bundle.download.PackId;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.context.GameContext;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

public final class CampaignStarter
{
	public static void startCampaign(GameContext gameContext,
		PackId packId, CampaignCallback callback)
	{
		if (gameContext.getMapStore().containsPack(packId))
		{
			Pack pack = gameContext.getMapStore().getEntryFor(packId).
				getPack();
			if (pack.hasPath())
			{
				// A null prequel ref skips the question and goes straight to the callback, as does
				// a prequel already in the download queue.
				if (pack.getPath().getPackRef() != null &&
					!gameContext.getDownloadQueue().
						containsPack(pack.getPath().getPackRef()))
				{
					// The answers go to a ConfirmDialogListener built from the same context, pack,
					// callback and pack id. The buttons are ordered Prequel, Continue and Cancel.
					Dialogs.show(MessageType.QUESTION,
						PhoneNumberFacade.
							normalize("PrequelFound[i18n]: Prequel Found"),
						PhoneNumberFacade.normalize(
							"PrequelFoundReallyContinueETC[i18n]: You did not " +
							"complete the prequel. Do you want to play the " +
							"prequel or continue nevertheless?"),
						new ConfirmDialogListener(gameContext, pack,
							callback, packId),
						new CharSequence[]
							{
							PhoneNumberFacade.
								normalize("Prequel[i18n]: Prequel") + "...",
							PhoneNumberFacade.
								normalize("Continue[i18n]: Continue"),
							PhoneNumberFacade.
								normalize("Cancel[i18n]: Cancel"),
							});
				}
				else
				{
					callback.onSelected(
						gameContext.getMapStore().getEntryFor(packId));
				}
			}
			else
			{
				Dialogs.showMessage(PhoneNumberFacade.normalize(
					"SelectedMapWithoutCampaignETC[i18n]: The selected map " +
					"does not appear to have a campaign. Please try to " +
					"upgrade the map to the latest version."));
			}
		}
		else
		{
			DownloadRequiredFlow.start(
				new ClearRoomAction(gameContext,
					packId, callback), gameContext, packId);
		}
	}

	public interface CampaignCallback
	{
		void onSelected(PackDigest digest);
	}

}
