/*
 * Click handler that asks for confirmation before adding a user as a friend. It shows an inquiry
 * dialog and passes itself to an AddFriendDialogListener, which reads the menu and both buttons
 * stored here.
 */
package app.clan.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.state.MessageType;

public class AddFriendAction extends Button.ClickAction {
  public AddFriendAction(ClanPanel2.Menu context, Button one, Button two) {
    this.context = context;
    this.addFriendButton = one;
    this.confirmButton = two;
  }

  @Override
  public void onClick() {
    // Choice order matters: index 0 is Friend, the only index the dialog listener acts on.
    Dialogs.show(
            MessageType.INQUIRY,
            PhoneNumberFacade.normalize("AddAsFriendQUE[i18n]: Add as Friend?"),
            PhoneNumberFacade.normalize("AddAsFriendETC[i18n]: Do you want to add the user as a friend?"),
            new AddFriendDialogListener(this),
            new CharSequence[] {
              PhoneNumberFacade.normalize("Friend[i18n]: Friend"),
              PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
    });
  }

  public final Button addFriendButton;

  public final Button confirmButton;

  public final ClanPanel2.Menu context;
}
