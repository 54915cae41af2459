/*
 * Opens a ClaimDialog over the owning claim view's content each time the toggle's checked state
 * changes, with a new ClaimListener attached.
 */
package store.purchase.ui;

import app.ui.menu2.ToggleButton;

public class ClaimAction extends ToggleButton.ToggleAdapter {

    public final ClaimScreen.ClaimView owner;

    /*Ctr*/ public ClaimAction(ClaimScreen.ClaimView owner) {
        this.owner = owner;
    }


    @Override
    public void onCheckedChange() {
        ClaimDialog.show(ClaimScreen.ClaimView.getContent(this.owner), new ClaimListener(this));
    }

}
