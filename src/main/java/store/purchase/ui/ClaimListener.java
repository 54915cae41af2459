/*
 * Listens for a ClaimDialog's action and dismiss events; ClaimAction creates one for each dialog
 * it opens and passes itself as owner.
 */
package store.purchase.ui;

public class ClaimListener
        implements ClaimDialog.Listener {

    public final ClaimAction owner;


    /*Ctr*/ public ClaimListener(final ClaimAction owner) {
        this.owner = owner;
    }


    @Override
    public void onAction() {
    }

    @Override
    public void onDismiss() {
    }

}
