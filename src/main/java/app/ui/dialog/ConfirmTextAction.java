/*
 * Confirms a rename: it dismisses the dialog first, then hands the listener the dialog's nation
 * and the input text with surrounding whitespace trimmed, so "  Rome " arrives as "Rome".
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ConfirmTextAction extends Button.ClickAdapter {
  public final RenameNationDialog owner;
  public final RenameNationDialog.RenameListener listener;

  public ConfirmTextAction(
      RenameNationDialog owner, RenameNationDialog.RenameListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    owner.dismiss();
    listener.onConfirm(
        RenameNationDialog.getNation(owner),
        RenameNationDialog.getNameInput(owner).getTextValue().trim());
  }
}
