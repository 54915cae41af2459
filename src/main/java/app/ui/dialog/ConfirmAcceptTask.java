/*
 * Click handler wired to the defense dialog's Cancel button. It fires tutorial trigger 120, closes
 * the dialog, and then calls the listener's onAction callback rather than onDefend.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ConfirmAcceptTask extends Button.ClickAdapter
{
    public final DefenseDialog owner;
    public final DefenseDialog.DefenseListener listener;

    public ConfirmAcceptTask(DefenseDialog owner, DefenseDialog.DefenseListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger120);
        this.owner.close();
        this.listener.onAction();
    }
}
