/*
 * Text-editor action that builds a bill line from the current game's account name and the panel's
 * name field, writes it into the bill field and then runs the panel's actionListener.
 */
package store.purchase.ui;

import static app.phone.util.PhoneNumberFacade.canonicalize;

import app.game.launch.GameLauncher;
import app.ui.menu2.TextEditor;

public class RefundRequestAction extends TextEditor.EditAdapter {
  public RefundRequestAction(ProductDialog.ProductPanel panel) { this.panel = panel; }
  public final ProductDialog.ProductPanel panel;

  public void onAction() {
    String reason = panel.nameField.getTextValue();
    String account = GameLauncher.ConfigStore.getCurrentGame().getNetwork().getBaseManager().getAccount().getName();
    // Both parts go through canonicalize and are joined by a colon and a space, with the account
    // first.
    String billMessage = canonicalize(account) + ": " + canonicalize(reason);
    panel.billField.setText(billMessage);
    panel.actionListener.execute();
  }
}
