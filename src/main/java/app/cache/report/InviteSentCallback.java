/*
 * Completion action for a single invite send. On success it closes the sending dialog and shows a
 * notification that the invite was sent. On failure it closes the dialog and shows the error
 * through Dialogs.showError.
 */
package app.cache.report;

import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Notifications;

public class InviteSentCallback extends ThreadSafeAction
{
   public final InviteSender owner;

   public final Dialogs.Progress dialog;

   public InviteSentCallback(InviteSender owner, Dialogs.Progress dialog)
   {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void handleDone()
   {
      // The busy dialog is closed on both paths, so it never stays open.
      dialog.close();
      Notifications.show(PhoneNumberFacade.normalize("FriendInviteSent[i18n]: Friend Invite Sent!"));
   }

   @Override
   public void handleError(Exception error)
   {
      dialog.close();
      Dialogs.showError(error);
   }
}
