/*
 * Per-recipient request callback. On success it sends the stored message through the returned
 * request state, and InviteSendCallback resumes the batch afterwards; on error it logs the failure
 * and resumes directly. sendNext clears this user's busy flag in the dialog. It then hands the
 * remaining list back to InviteSender, or, when that list is empty, closes the progress dialog and
 * shows an Invitation Sent notice.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.account.status.ui.FriendSelectDialog;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.cache.loader.PageLoader;

import java.util.List;

public class InviteTask extends app.render.task.Callback<PageLoader.RequestState> {

  public final InviteSender sender;
  public final FriendSelectDialog dialog;
  public final User user;
  /**
   * The same list object that InviteSender pops from, shared by every task of one batch.
   */
  public final List remaining;
  public final Dialogs.Progress progress;

  public InviteTask(InviteSender sender, FriendSelectDialog dialog, User user, List remaining, Dialogs.Progress progress) {
    super();
    this.sender = sender;
    this.dialog = dialog;
    this.user = user;
    this.remaining = remaining;
    this.progress = progress;
  }

  public static void continueSending(InviteTask task) {
    task.sendNext();
  }

  @Override
  public void onSuccess(PageLoader.RequestState inviter) {
    inviter.send(new InviteSendCallback(this), this.sender.source.message);
  }

  public void onError(Exception error) {
    app.logging.Logs.error("Error sending invitation.", error);
    // continue sending to others
    this.sendNext();
  }

  public final void sendNext() {
    this.dialog.setBusy(this.user, false);
    if (this.remaining.size() > 0) {
      // send the invitation to remaining friends
      InviteSender.sendRemaining(this.sender, this.dialog, this.remaining, this.progress);
    } else {
      // we're done!
      this.progress.close();
      // The notice appears even if every send failed, because the error paths also end up here.
      this.sender.session.getUi().getNotices().show(PhoneNumberFacade.translate("InvitationSent[i18n]: Invitation Sent"));
    }
  }
}
