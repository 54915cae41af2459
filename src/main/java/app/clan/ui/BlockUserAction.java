package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

/**
 * Asks before blocking the shown user; the twin of AddFriendAction for the "-" button.
 */
public class BlockUserAction extends Button.ClickAction {
  /**
   * The first button is the add-friend button and the second the block button; BlockUserCallback
   * changes how both render.
   */
  public BlockUserAction(ClanPanel2.Menu context, Button one, Button two) {
    this.context = context;
    this.addFriendButton = one;
    this.confirmButton = two;
  }

  @Override
  public void onClick() {
    // The order of the labels sets the choice index: 0 is "Block" and 1 is "Cancel".
    Dialogs.show(
            MessageType.INQUIRY,
            PhoneNumberFacade.normalize("BlockUserQUE[i18n]: Block User?"),
            PhoneNumberFacade.normalize("BlockUserETC[i18n]: Do you want to block the user?"),
            new BlockUserConfirmListener(this),
            new CharSequence[] {
              PhoneNumberFacade.normalize("Blocked[i18n]: Blocked"),
              PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
    });
  }

  public final Button addFriendButton;

  public final Button confirmButton;

  public final ClanPanel2.Menu context;
}
