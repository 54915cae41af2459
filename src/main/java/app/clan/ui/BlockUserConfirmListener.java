package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

/**
 * Handles the block confirmation; only the first choice sends the request (as a non-friend
 * relation), and cancel does nothing.
 */
public class BlockUserConfirmListener implements Alerts.AlertListener {
  public BlockUserConfirmListener(BlockUserAction action) {
    this.action = action;
  }

  @Override
  public void onConfirm(int index) {
    if (index == 0) {
      Dialogs.ProgressDialog dialog = Dialogs.show(PhoneNumberFacade.normalize("Blocked[i18n]: Blocked") + "...");
      ClanPanel2.Menu.getSession(action.context).getNetwork().getRequestManager().getOrCreateSession(ClanPanel2.Menu.getPrevious(action.context)).removeBond(
              new BlockUserCallback(
                      this,
                      dialog
              ),
              ClanPanel2.Menu.getGroup(action.context),
              false
      );
    }
  }

  @Override
  public void onCancel() {
  }

  public final BlockUserAction action;
}
