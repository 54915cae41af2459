/*
 * Button handler that dispatches tutorial trigger 102, hides the war dialog and hands the dialog's
 * current target to the listener's onDeclare.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class DeclareWarConfirmAction extends Button.ClickAdapter
{
	public final DeclareWarDialog owner;
	public final DeclareWarDialog.WarListener callback;
	
	public DeclareWarConfirmAction(DeclareWarDialog owner, DeclareWarDialog.WarListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger102);
		this.owner.hide();
		// The target is read through the static accessor after hide; hide does not clear it here,
		// because onReset is the method that clears it.
		this.callback.onDeclare(DeclareWarDialog.getTarget(this.owner));
	}
}
