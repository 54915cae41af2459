package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.ui.PositionedWidget;
import app.ui.dialog.FertilityFestivalDialog;

/**
 * Party button of the fertility festival dialog: holds the festival through the player's input
 * (the command whose money cost the dialog shows), closes the dialog and refreshes the panel.
 */
public class FertilityFestivalDialogCallback implements FertilityFestivalDialog.FertilityCallback {

    public final NationPanel owner;
    public final BoardHost state;

    public FertilityFestivalDialogCallback(NationPanel owner, BoardHost state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onConfirm() {
        if (state.getPayload() != null) {
            state.getPayload().finish();
            state.getPayload().apply();
        }
        NationPanel.getFertilityFestivalAction(owner).hide();
        owner.refresh();
    }
}
