package store.purchase.ui;

import app.ui.widget.control.TextField;

/**
 * Reads the code when editing finishes and runs the redeem through the session guard.
 */
public class RedeemClickListener extends TextField.EditListener {

    public final RedeemScreen.RedeemView owner;

    /*Ctr*/ public RedeemClickListener(final RedeemScreen.RedeemView owner) {
        this.owner = owner;
    }


    public void handleDone() {
        // The text is passed on as typed, with no trimming or check for an empty code.
        String code = ((TextField) RedeemScreen.RedeemView.getCodeField(this.owner)).getText().toString();

        RedeemScreen.RedeemView.getSession(this.owner).getGuard().run(
            new RedeemAction(this, code));
    }

}
