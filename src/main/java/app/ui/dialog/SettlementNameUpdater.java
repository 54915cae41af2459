/*
 * Click handler for the build dialog's construct button, and it does nothing while there is no
 * selection. When the selection has a link, it works out a default name and opens the naming
 * dialog with it. Otherwise it dispatches the tutorial trigger and calls the naming dialog's
 * listener directly with a null name, so no naming dialog is shown.
 */
package app.ui.dialog;

import app.game.map.Tile;
import app.game.config.TutorialScenario;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Action to be performed on construction click.
 */
public class SettlementNameUpdater extends Button.ClickAdapter {
    public final BuildDialog owner;

    public SettlementNameUpdater(BuildDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if (BuildDialog.getSelection(owner) != null) {
            if (BuildDialog.getSelection(owner).hasLink()) {
                // The building's tile takes precedence; without a building, the code relies on the
                // target being set, since it reads the target's location.
                Tile position =
                        BuildDialog.getBuilding(owner) != null
                                ? BuildDialog.getBuilding(owner)
                                : BuildDialog.getTarget(owner).getLocation().getTile();
                String existingName =
                        BuildDialog.getBuilding(owner) != null
                                ? BuildDialog.getBuilding(owner).getLabel()
                                : null;
                // An existing building's label is used first, and only when it is null does the
                // link produce a label for the chosen tile, so renaming an existing building
                // starts from its current label.
                String nameLabel =
                        existingName != null
                                ? existingName
                                : BuildDialog.getSelection(owner).getLink().labelFor(position);

                BuildDialog.getNamingDialog(owner).showName(
                        BuildDialog.getSelection(owner),
                        PhoneNumberFacade.normalize(nameLabel));
                LayoutFactory.getCachedPanel().
                        show(BuildDialog.getNamingDialog(owner));
            } else {
                TutorialFactory.dispatch(TutorialScenario.tutorialTrigger129, BuildDialog.getSelection(owner));

                // The name is null on this path because no link exists to produce one.
                BuildDialog.getNamingDialog(owner).getListener().onNameChosen(null);
            }
        }
    }
}
