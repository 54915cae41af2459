/*
 * Turns the two digit fields of a rating dialog into a Range and asks the base manager to adjust
 * the rating for the dialog's journey, using its place and carrier. A progress dialog opens before
 * the request, and RatingAdjustedAction receives both this handler and that dialog.
 */
package app.clan.ranking.ui;

import app.phone.util.PhoneNumberFacade;
import app.logging.Logs;
import app.rating.model.Range;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;

/** A listener for adjusting ranks. */
public class AdjustTask extends Button.Action {
	public AdjustTask(RatingDialogTask.Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		try {
			// Any failure in this block is logged and reported to the user, and no request is
			// sent. That covers an empty field, a number past int range, or a null game context or
			// journey before Dialog.update has run.
			Range range = Range.of(
				Integer.parseInt(RatingDialogTask.Dialog.getFirstInput(this.dialog).getTextValue()),
				Integer.parseInt(RatingDialogTask.Dialog.getSecondInput(this.dialog).getTextValue()));
			Dialogs.ProgressDialog d = Dialogs.show(PhoneNumberFacade.normalize("adjusting[i18n]: adjusting") + "...");
			RatingDialogTask.Dialog.getGameContext(this.dialog).getServices().getBaseManager().adjustRating(
				new RatingAdjustedAction(this, d),
				RatingDialogTask.Dialog.getJourney(this.dialog).getPlace(),
				RatingDialogTask.Dialog.getJourney(this.dialog).getCarrier(),
				range);
		}
		catch (Exception error) {
			Logs.error("Error parsing the input.", error);
			Dialogs.showMessage(PhoneNumberFacade.normalize("ErrorParsingInputETC[i18n]: Error parsing the input."));
		}
	}

	public final RatingDialogTask.Dialog dialog;
}
