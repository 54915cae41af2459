package app.cache.report;

import app.game.launch.GameLauncher;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;

/**
 * Closes the busy dialog once an invite finishes, then reports success or the error.
 */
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
      // The pending state is cleared on both paths, so the dialog never stays busy.
      dialog.clearPending();
      LobbyView lob = GameLauncher.ConfigStore.getInstance().getLobby();
      InfoBar list = lob.getNotifications();
      list.show(PhoneNumberFacade.normalize("FriendInviteSent[i18n]: Friend Invite Sent!"));
   }

   @Override
   public void handleError(Exception error)
   {
      dialog.clearPending();
      Dialogs.showError(error);
   }
}
