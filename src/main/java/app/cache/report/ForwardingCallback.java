package app.cache.report;

import store.purchase.ui.CoinsRefundDialog;

/**
 * Carries the join flow on once the coin refund dialog is done, as the session does straight away
 * when there is nothing to refund.
 */
public class ForwardingCallback implements CoinsRefundDialog.Callback {
    public final JoinGameFlow.JoinGameSession owner;

    public ForwardingCallback(JoinGameFlow.JoinGameSession owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        JoinGameFlow.JoinGameSession.getListener(owner).onFailure();
    }
}
