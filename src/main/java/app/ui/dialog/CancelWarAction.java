/*
 * Button handler that dispatches tutorial trigger 102, hides the war dialog and reports a plain
 * action to the listener without passing on any target.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class CancelWarAction extends Button.ClickAdapter
{
	public final DeclareWarDialog owner;
	public final DeclareWarDialog.WarListener callback;
	
	public CancelWarAction(DeclareWarDialog owner, DeclareWarDialog.WarListener callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onClick()
	{
		// Fires the same tutorial trigger as DeclareWarConfirmAction, so the tutorial step
		// advances whichever of the two buttons is pressed.
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger102);
		this.owner.hide();
		this.callback.onAction();
	}
}
