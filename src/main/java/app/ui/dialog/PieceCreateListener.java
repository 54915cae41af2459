/*
 * Acts on the name chosen in a naming dialog by telling the BuildDialog's listener what to create.
 * It reads the owner's target, building and selection through BuildDialog's static getters and
 * takes one of three paths: an element target, a building tile, or neither, in which case it only
 * logs an error. onAction does nothing.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.logging.Logs;
import app.tutorial.TutorialFactory;
import app.ui.PositionedWidget;

/**
 * Called when a name has been entered in the naming dialog.
 */
public class PieceCreateListener implements NamingDialog.NamingDialogListener {
    public final BuildDialog owner;
    public final BuildDialog.BuildDialogListener listener;

    public PieceCreateListener(BuildDialog owner, BuildDialog.BuildDialogListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onNameChosen(String name) {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger129, BuildDialog.getSelection(owner));

        if (BuildDialog.getTarget(owner) != null) {
            boolean isMore = true;

            // For example, index 2 in a plan of length 3 gives 3 >= 3, so this is the last step:
            // the dialog is dismissed before the listener call and the targets are not refreshed.
            // Index 0 of 3 keeps the dialog open.
            if (BuildDialog.getTarget(owner).getProgress().getIndex() + 1 >= BuildDialog.getTarget(owner).getProgress().getPlan().getLength()) {
                ((PositionedWidget) owner).dismiss();
                isMore = false;
            }

            listener.onElementChosen(BuildDialog.getTarget(owner), BuildDialog.getSelection(owner), name);

            // The refresh runs after the listener call, so it sees whatever that call changed.
            if (isMore) {
                BuildDialog.refreshTargets(owner);
            }
        } else if (BuildDialog.getBuilding(owner) != null) {
            ((PositionedWidget) owner).dismiss();

            // The owner has already been dismissed at this point, so with a null selection nothing
            // is built and only an error is logged.
            if (BuildDialog.getSelection(owner) != null) {
                listener.onTileChosen(BuildDialog.getBuilding(owner), BuildDialog.getSelection(owner), name);
            } else {
                Logs.error("Error building named structures, was 'null'.");
            }
        } else {
            ((PositionedWidget) owner).dismiss();

            Logs.error("Piece Create: both piece and tile cannot be 'null'!");
        }
    }

    @Override
    public void onAction() {
    }
}
