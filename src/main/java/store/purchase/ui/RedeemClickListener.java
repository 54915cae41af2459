/*
 * Starts promo redemption when Enter is pressed in the code field: it reads the typed text and
 * runs a RedeemAction with it through the session's guard.
 */
package store.purchase.ui;

import app.ui.menu2.TextEditor;

public class RedeemClickListener extends TextEditor.EnterKeyAdapter {

    public final RedeemScreen.RedeemView owner;

    /*Ctr*/ public RedeemClickListener(final RedeemScreen.RedeemView owner) {
        this.owner = owner;
    }


    public void onAction() {
        String code = ((TextEditor) RedeemScreen.RedeemView.getCodeField(this.owner)).getText().toString();

        RedeemScreen.RedeemView.getSession(this.owner).getGuard().run(
            new RedeemAction(this, code));
    }

}
