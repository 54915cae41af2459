/*
 * When its text editor reports an action, marks the rename dialog's name as valid again.
 * ValidatedTextField's tick then uses that flag to decide whether the rename button is enabled.
 */
package app.ui.dialog;

import app.ui.menu2.TextEditor;

public class OwnerRefreshAction extends TextEditor.EditAdapter {
  public final RenameNationDialog owner;

  public OwnerRefreshAction(RenameNationDialog owner) {
    this.owner = owner;
  }

  /** Handles an edit action. */
  @Override
  public void onAction() {
    RenameNationDialog.setNameValid(owner, true);
  }
}
