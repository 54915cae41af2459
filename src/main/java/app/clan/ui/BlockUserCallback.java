/*
 * Completion handler for a block request; it owns the progress dialog shown while the request
 * runs. Both outcomes dismiss the dialog first. On success it highlights the add-friend button,
 * disables the confirm button and posts a User Blocked notice; on error it shows the exception.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;

public class BlockUserCallback extends Action.ThreadSafeAction {
  public BlockUserCallback(BlockUserConfirmListener owner, Dialogs.ProgressDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void handleDone() {
    this.dialog.dismiss();
    owner.action.addFriendButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
    owner.action.confirmButton.setState(ActivationState.DISABLED);
    ClanPanel2.Menu.getSession(owner.action.context).getUi().getNotices().show(PhoneNumberFacade.normalize("UserBlocked[i18n]: User Blocked"));
  }

  @Override
  public void handleError(Exception e) {
    this.dialog.dismiss();
    Dialogs.showError(e);
  }

  public final Dialogs.ProgressDialog dialog;
  public final BlockUserConfirmListener owner;
}
