/*
 * Text-editor action handler that runs the product panel's shared actionListener whenever the
 * editor fires its action.
 */
package store.purchase.ui;

import app.ui.menu2.TextEditor;

public class DismissAction extends TextEditor.EditAdapter {
  public DismissAction(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;

  public void onAction() {
    panel.actionListener.execute();
  }
}
