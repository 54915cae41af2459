/*
 * Handles the apply click of a DefenseDialog: fires a tutorial trigger, closes the dialog, then
 * passes the dialog's target to the listener's onDefend, so the defence runs after the dialog has
 * been closed.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ApplyListener extends Button.ClickAdapter
{
	public final DefenseDialog owner;
	public final DefenseDialog.DefenseListener listener;

	public ApplyListener(DefenseDialog owner, DefenseDialog.DefenseListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger120);
		this.owner.close();
		this.listener.onDefend(DefenseDialog.getTarget(this.owner));
	}
}
