/*
 * Handles a click on the chat panel's delete button by opening a confirmation alert with Delete
 * and Cancel buttons. The answer goes to DeleteConfirmListener, which reaches the panel through
 * this action's holder.
 */
package app.chat.discussion.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.menu2.Button;

public class DeleteMessageAction extends Button.Listener {

  public final ChatPanel.ChatPanelImpl holder;

  public DeleteMessageAction(ChatPanel.ChatPanelImpl impl) {
    holder = impl;
  }

  @Override
  public void onClick() {
    // Button order matters here: index 0 is Delete, and it is the only index DeleteConfirmListener
    // acts on.
    Dialogs.show(
        MessageType.DEFAULT,
        PhoneNumberFacade.normalize("DeleteMessageQUE[i18n]: Delete Message?"),
        PhoneNumberFacade.normalize("DeleteMessageETC[i18n]: Do you really want to delete the message? The action is non-reversible."),
        new DeleteConfirmListener(this),
        new CharSequence[]{
            PhoneNumberFacade.normalize("Delete[i18n]: Delete"),
            PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
        }
    );
  }
}
