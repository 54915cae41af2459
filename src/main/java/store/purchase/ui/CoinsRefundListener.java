/*
 * Check box click listener that ends the refund dialog by calling its panel listener's onCancel.
 */
package store.purchase.ui;

import app.ui.control.CheckBox;

public class CoinsRefundListener implements CheckBox.Listener {
  public CoinsRefundListener(CoinsRefundDialog.Panel panel) { this.panel = panel; }
  public final CoinsRefundDialog.Panel panel;

  public void onClick() {
    panel.listener.onCancel();
  }
}
