/*
 * Dialog result handler: choice index 0 calls onView on the owning list panel's listener, and
 * other choices and cancel do nothing.
 */
package app.game.dialog;

import app.ui.layouts.Dialogs;

public class ChoiceListener implements Dialogs.Result {

  public final ConfirmStartAction owner;

  public ChoiceListener(ConfirmStartAction owner) {
    this.owner = owner;
  }

  public void onChoice(int index) {
    if (index == 0)
      PagedListPanel.getListener(this.owner.owner).onView();
  }

  public void onCancel() {
  }

}
