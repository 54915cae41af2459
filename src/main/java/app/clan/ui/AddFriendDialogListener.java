/*
 * Handles the answer to the add-friend dialog. For choice 0 it shows a progress dialog and gets a
 * request session keyed by the menu's previous value. It then calls removeBond with an
 * AddUserCallback owning that dialog, the menu's group and true. Any other choice, and cancel, do
 * nothing.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class AddFriendDialogListener implements Alerts.AlertListener {
  public AddFriendDialogListener(AddFriendAction owner) {
    this.owner = owner;
  }

  @Override
  public void onConfirm(int index) {
    if (index == 0) {
      String addingText = PhoneNumberFacade.normalize("adding[i18n]: adding");
      Dialogs.ProgressDialog dialog = Dialogs.show(addingText + "...");
      ClanPanel2.Menu.getSession(owner.context).getNetwork().getRequestManager().getOrCreateSession(ClanPanel2.Menu.getPrevious(owner.context)).removeBond(
              new AddUserCallback(
                      this,
                      dialog
              ),
              ClanPanel2.Menu.getGroup(owner.context),
              true
      );
    }
  }

  @Override
  public void onCancel() {
  }

  public final AddFriendAction owner;
}
