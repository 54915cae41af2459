package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.ui.PositionedWidget;
import app.ui.dialog.DistributeMoneyDialog;

/**
 * Party button of the distribute money dialog: holds the happiness festival through the player's
 * input (the command whose money cost the dialog shows), closes the dialog and refreshes the panel.
 */
public class DistributeMoneyDialogCallback implements DistributeMoneyDialog.DistributeMoneyCallback {

    public final NationPanel owner;
    public final BoardHost state;

    public DistributeMoneyDialogCallback(NationPanel owner, BoardHost state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onConfirm() {
        if (state.getPayload() != null) {
            state.getPayload().reset();
            state.getPayload().apply();
        }
        NationPanel.getDistributeMoneyAction(owner).hide();
        owner.refresh();
    }
}
