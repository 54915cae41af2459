/*
 * OK button listener for the refund dialog: it refreshes the check box and then calls the panel
 * listener's onCancel.
 */
package store.purchase.ui;

import app.ui.menu2.Button;

public class RefundOkListener extends Button.Listener {
  public RefundOkListener(CoinsRefundDialog.Panel panel) { this.panel = panel; }
  public final CoinsRefundDialog.Panel panel;

  @Override public void onClick() {
    panel.refundBox.refresh();
    panel.listener.onCancel();
  }
}
