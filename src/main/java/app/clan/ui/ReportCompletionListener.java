/*
 * Listens to the restore offer dialog. Accepting finishes the owning ReportFlowScreen, which fires
 * that screen's done listener. Rejecting has no effect here.
 */
package app.clan.ui;

import store.purchase.ui.ProductSelectionDialog;

public class ReportCompletionListener implements ProductSelectionDialog.ProductSelectionListener {
    public final ReportFlow.ReportFlowScreen screen;

    public ReportCompletionListener(ReportFlow.ReportFlowScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAccept() {
        ReportFlow.ReportFlowScreen.setDone(this.screen);
    }

    @Override
    public void onReject() {
    }
}
