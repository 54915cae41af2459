/*
 * Click handler for an OutcomeDialog that fires tutorial trigger 108 and hides the dialog. It then
 * calls onAction without a nation, whereas CancelRelationConfirmAction calls onRemove.
 */
package app.ui.dialog;

import app.tutorial.TutorialFactory;
import app.game.config.TutorialScenario;
import app.ui.dialog.OutcomeDialog.OutcomeListener;
import app.ui.menu2.Button;

public class CancelRelationSubmitAction extends Button.ClickAdapter
{
	public final OutcomeDialog dialog_;
	public final OutcomeListener listener_;

	public CancelRelationSubmitAction(OutcomeDialog dialog, OutcomeListener listener)
	{
		dialog_ = dialog;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger108);

		dialog_.hide();
		listener_.onAction();
	}
}
