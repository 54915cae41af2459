/*
 * Scheduled by CreateGameAction2 after the new map is stored, it restores the screen from the
 * generating state. It sets the tab, selects the map's story tile and re-enables the three
 * buttons, highlighting the third one.
 */
package app.ui.menu;

import app.render.task.DelayedWorker;
import app.ui.map.DiplomacyTab;
import app.ui.state.ActivationState;

public class SaveDoneCallback extends DelayedWorker
{
    public final CreateGameAction2 parentForm;

    public SaveDoneCallback(CreateGameAction2 parentForm)
    {this.parentForm = parentForm;}

    @Override
    public void onReady()
    {
        // Picks the tab from the toggle, as NatureStateUpdater does, but shows NATURE without
        // checking for a selected tile, since the next line selects one.
        if (parentForm.panel.primaryButton.isChecked())
        {
            parentForm.panel.screenState.setTab(DiplomacyTab.NATURE);
        }
        else
        {
            parentForm.panel.screenState.setTab(DiplomacyTab.SPECIAL_HIDDEN);
        }
        // Relies on owner.mapData having been set by CreateGameAction2 before this callback was
        // scheduled.
        parentForm.panel.screenState.setSelectedTile(parentForm.panel.owner.mapData.getStory());
        parentForm.panel.primaryButton.setActivation(ActivationState.ENABLED);
        parentForm.panel.secondaryButton.setActivation(ActivationState.ENABLED);
        parentForm.panel.tertiaryButton.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
    }
}
