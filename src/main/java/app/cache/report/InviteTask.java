/*
 * Click handler for the Invite button: it opens the friends dialog with an InviteSender that keeps
 * this task, which gives the sender both the owning view and the chat context used for sending.
 */
package app.cache.report;

import app.review.flow.ChatContext;
import app.ratedialog.FriendsDialog;
import app.ui.menu2.Button;

public class InviteTask extends Button.ClickHandler
{
   public final InviteDialog.InviteDialogView owner;

   public final ChatContext sender;

   public InviteTask(InviteDialog.InviteDialogView owner, ChatContext sender)
   {
      this.owner = owner;
      this.sender = sender;
   }

   @Override
   public void onClick()
   {
      FriendsDialog.show(new InviteSender(this));
   }
}
