/*
 * Receives the friend picked in the friends dialog and shows a sending progress dialog. It then
 * sends that friend an invite key through the task's chat context, with an InviteSentCallback to
 * handle the outcome.
 */
package app.cache.report;

import app.phone.util.PhoneNumberFacade;
import app.ratedialog.FriendsDialog;
import app.review.flow.ChatContext.ChatUser;
import app.ui.layouts.Dialogs;

public class InviteSender implements FriendsDialog.FriendsDialogCallback
{
   public final InviteTask task;

   public InviteSender(InviteTask task)
   {
      this.task = task;
   }

   @Override
   public void onMemberClick(ChatUser profile)
   {
      Dialogs.Progress handle = Dialogs.show(PhoneNumberFacade.normalize("sending[i18n]: sending") + "...");
      // The invite refers to the match session if one is set, otherwise to the game.
      String key = InviteDialog.InviteDialogView.getCallback(task.owner) != null ? InviteDialog.InviteDialogView
         .getCallback(task.owner).getKey() : InviteDialog.InviteDialogView.getTarget(task.owner).getUrl();
      // The progress handle travels with the callback so that the dialog can be closed once the
      // send completes or fails.
      task.sender.sendMessage(new InviteSentCallback(this, handle), profile, key);
   }
}
