/*
 * Reacts to a new slot list selection by storing it on the BuildDialog and setting the dialog's
 * build button to enabled or disabled. The button is enabled only when the selection's image
 * requirements are met for the session's member and the level of the player's element on the
 * effective building is at least the required level.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.tutorial.TutorialFactory;
import app.ui.state.ActivationState;

/**
 * Listener that is notified when the selection state of the build list has changed.
 */
public class SettlementStateUpdater implements SlotListPanel.SlotSelectionListener {
    public final BuildDialog owner;
    public final BoardHost control;

    public SettlementStateUpdater(BuildDialog owner, BoardHost control) {
        this.owner = owner;
        this.control = control;
    }

    @Override
    public void onSelect(ElementData selection) {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger128, selection.getValue());

        // The selection is stored before the checks, so the owner holds it even when the button
        // ends up disabled.
        BuildDialog.applySelection(owner, selection);
        boolean isMeetRequirements =
            selection.getImage().hasRequirements(((Unit)((SessionHost)control).getMember()));
        int desiredLevel = selection.getImage().getRequiredLevel();
        Element existing =
            BuildDialog.getEffectiveBuilding(owner).findOwnedBy(((World) ((SessionHost) control).getOwner()));
        // The level stays 0 when the player owns no element there, so any required level above 0
        // disables the button, while a required level of 0 can still pass.
        int existingLevel = 0;

        if (existing != null) {
            existingLevel = existing.getLink().getLargenessLevel();
        }

        // For example, with requirements met and a required level of 2, an existing level of 3
        // gives ENABLED, while an existing level of 1 gives DISABLED.
        if (isMeetRequirements && existingLevel >= desiredLevel) {
            BuildDialog.getBuildButton(owner).setState(ActivationState.ENABLED);
        } else {
            BuildDialog.getBuildButton(owner).setState(ActivationState.DISABLED);
        }
    }
}
