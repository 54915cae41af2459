/*
 * Click handler that fires tutorial trigger 108, then hides the OutcomeDialog. It then passes the
 * nation read from that dialog to the listener's onRemove.
 */
package app.ui.dialog;

import app.tutorial.TutorialFactory;
import app.game.config.TutorialScenario;
import app.ui.dialog.OutcomeDialog.OutcomeListener;
import app.ui.menu2.Button;

public class CancelRelationConfirmAction extends Button.ClickAdapter
{
	public final OutcomeDialog dialog_;
	public final OutcomeListener listener_;

	public CancelRelationConfirmAction(OutcomeDialog dialog, OutcomeListener listener)
	{
		dialog_ = dialog;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger108);

		// The dialog is hidden before the callback runs, so the listener is called with the dialog
		// already closed.
		dialog_.hide();
		listener_.onRemove(OutcomeDialog.getNation(dialog_));
	}
}
