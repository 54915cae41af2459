/*
 * Click handler that only closes the end-turn dialog it was built with; it calls no listener.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class CloseDialogTask extends Button.ClickAdapter
{
    public final EndTurnDialog dlg;

    public CloseDialogTask(EndTurnDialog dlg)
    {
        this.dlg = dlg;
    }

    @Override
    public void onClick()
    {
        this.dlg.close();
    }
}
