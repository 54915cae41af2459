/*
 * Click handler that first closes the use-powers dialog and then calls the listener's onAction
 * callback, passing neither a power nor a target.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ConfirmTask extends Button.ClickAdapter
{
    public final UsePowersDialog owner;
    public final UsePowersDialog.UsePowersListener listener;

    public ConfirmTask(UsePowersDialog owner, UsePowersDialog.UsePowersListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick()
    {
        this.owner.close();
        this.listener.onAction();
    }
}
