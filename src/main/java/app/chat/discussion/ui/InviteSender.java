/*
 * Friend dialog listener that sends invitations to one recipient at a time. A single pick, or
 * select-all, becomes a mutable list paired with a progress dialog. sendToList pops one user and
 * requests an InviteTask for that user through the cookie manager. Each InviteTask then comes back
 * through sendRemaining until the list runs empty.
 */
package app.chat.discussion.ui;

import app.account.status.User;
import app.account.status.ui.FriendSelectDialog;
import app.ui.layouts.Dialogs;

import java.util.List;

public class InviteSender implements app.account.status.ui.FriendSelectDialog.Listener {

  public final FriendsLoadTask source;
  public final User[] users;
  public final app.game.context.GameContext session;
  public final User currentUser;

  public InviteSender(FriendsLoadTask source, User[] users, app.game.context.GameContext session, User currentUser) {
    this.source = source;
    this.users = users;
    this.session = session;
    this.currentUser = currentUser;
  }

  /**
   * Static bridge through which InviteTask continues the same batch.
   */
  public static void sendRemaining(InviteSender sender, FriendSelectDialog dialog, List list, Dialogs.Progress progress) {
    sender.sendToList(dialog, list, progress);
  }

  @Override
  public void onUserSelected(User user, FriendSelectDialog dialog) {
    // send invitation to the given contact
    this.sendToUsers(dialog, user);
  }

  @Override
  public void onAllSelected(FriendSelectDialog dialog) {
    // send invitation to all friends
    this.sendToUsers(dialog, this.users);
  }

  public final void sendToUsers(FriendSelectDialog dialog, User... users) {

    // create a progress callback
    Dialogs.Progress progress = Dialogs.show(this.source.nameHint);

    // create a list of users
    List<User> $list =
      new java.util.ArrayList<User>(users.length);
    for (int i=0; i<users.length; i++) {
      $list.add(users[i]);
    }

    // send to all contacts in the list
    this.sendToList(dialog, $list, progress);
  }

  public final void sendToList(FriendSelectDialog dialog, List<User> list, Dialogs.Progress progress) {
    if (list.size() > 0) {
      // send invitation to desired contact
      User user = list.remove(list.size() - 1);
      this.session.getNetwork().getCookieManager().getOrCreate(this.currentUser).request(new InviteTask(this, dialog, user, list, progress), user);
    } else {
      // we're done!
      progress.close();
    }
  }
}
