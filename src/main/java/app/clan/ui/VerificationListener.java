/*
 * Handles the result of sending the verification request. On success it closes the progress
 * dialog, sets the account panel's message label to a normalized sent notice and makes the parent
 * presenter visible.
 */
package app.clan.ui;

import app.render.task.Action;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.BaseWidget;
import app.ui.layouts.Dialogs;
import app.ui.state.Visibility;

public class VerificationListener extends Action.ThreadSafeAction
{
    public final VerificationRequestTask owner;

    public VerificationListener(VerificationRequestTask owner)
    {
        this.owner = owner;
    }

    public void handleDone()
    {
        owner.progress.close();
        AccountView.AccountPanel.get(owner.parent.owner).getMessages().getLabel().setText(PhoneNumberFacade.normalize("RequestSent[i18n]: Request Sent"));

        ((BaseWidget) owner.parent.presenter).setVisibility(Visibility.VISIBLE);
    }

    public void handleError(Exception val)
    {
        owner.progress.close();
        // On failure the progress dialog is closed first, then the exception is shown in an error
        // dialog.
        Dialogs.showError(val);
    }
}
