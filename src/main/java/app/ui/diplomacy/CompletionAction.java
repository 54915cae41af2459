/*
 * Listener wrapper that forwards onAction to the wrapped callback first and then refreshes the
 * owning panel, so the display reflects what the callback changed.
 */
package app.ui.diplomacy;

public class CompletionAction implements app.ui.dialog.ResearchPanel.Listener
{
    public final ResearchPanel owner;
    public final ResearchPanel.Listener callback;

    public CompletionAction(ResearchPanel owner, ResearchPanel.Listener callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onAction()
    {
        this.callback.onAction();
        this.owner.updateDisplay();
    }
}
