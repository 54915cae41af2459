package store.purchase.ui;

import app.ui.widget.control.ToggleButton;

/**
 * Toggle action that opens the claim dialog for this view's content.
 */
public class ClaimAction extends ToggleButton.Action {

    public final ClaimScreen.ClaimView owner;

    /*Ctr*/ public ClaimAction(ClaimScreen.ClaimView owner) {
        this.owner = owner;
    }


    @Override
    public void handleDone() {
        ClaimDialog.show(ClaimScreen.ClaimView.getContent(this.owner), new ClaimListener(this));
    }

}
