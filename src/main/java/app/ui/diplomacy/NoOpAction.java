/*
 * InfoScreen listener whose onAction has an empty body, so firing it changes no state.
 */
package app.ui.diplomacy;

import app.ui.dialog.InfoScreen;

public class NoOpAction implements InfoScreen.Listener
{
    public final ResearchPanel owner;

    public NoOpAction(ResearchPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAction()
    {
    }
}
