/*
 * Click handler for one power option in the use-powers dialog. It holds the chosen power, closes
 * the dialog, and then passes the dialog's current target and that power to the listener's
 * onPowerChosen.
 */
package app.ui.dialog;

import app.model.codec.MoveUnit;
import app.ui.menu2.Button;

public class SelectTask extends Button.ClickAdapter
{
    public final UsePowersDialog owner;
    public final UsePowersDialog.UsePowersListener listener;
    public final MoveUnit.Stats.Power choice;

    public SelectTask(UsePowersDialog owner, UsePowersDialog.UsePowersListener listener, MoveUnit.Stats.Power choice)
    {
        this.owner = owner;
        this.listener = listener;
        this.choice = choice;
    }

    @Override
    public void onClick()
    {
        this.owner.close();
        // The target is read through the static accessor after close() has run.
        this.listener.onPowerChosen(UsePowersDialog.getTarget(this.owner), this.choice);
    }
}
