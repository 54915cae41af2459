package app.ui.diplomacy;

import app.ui.dialog.ConfirmDialog;

/**
 * On confirm, notifies the callback and then redraws the owner.
 */
public class CompletionAction implements ConfirmDialog.Listener
{
    public final ResearchPanel owner;
    public final ResearchPanel.Listener callback;

    public CompletionAction(ResearchPanel owner, ResearchPanel.Listener callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onConfirm()
    {
        this.callback.onAction();
        this.owner.updateDisplay();
    }
}
