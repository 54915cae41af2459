/*
 * Closes a RenameNationDialog and then tells its listener through onAction, passing no name;
 * dismissal always happens before the callback.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class CloseAction extends Button.ClickAdapter {
  public final RenameNationDialog owner;
  public final RenameNationDialog.RenameListener listener;

  public CloseAction(RenameNationDialog owner, RenameNationDialog.RenameListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    owner.dismiss();
    listener.onAction();
  }
}
