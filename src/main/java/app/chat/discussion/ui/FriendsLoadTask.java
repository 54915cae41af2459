/*
 * Button action that starts the invite flow. On click it collects the current user and every entry
 * of the current bond session. It then opens a FriendSelectDialog over those entries, with an
 * InviteSender as its listener. The stored strings travel onward: title and subtitle label the
 * dialog, nameHint labels the progress dialog, and message becomes the invitation text.
 */
package app.chat.discussion.ui;

import app.phone.util.PhoneNumberFacade;

public final class FriendsLoadTask extends app.ui.menu2.Button.Action {
  public final String title;
  public final String subtitle;
  public final String nameHint;
  public final String message;

  public FriendsLoadTask(String title, String subtitle, String bodyHint, String message) {
    this.title = title;
    this.subtitle = subtitle;
    this.nameHint = bodyHint;
    this.message = message;
  }

  @Override
  public void onClick() {

    // open the friend selection with all friends of the current user
    app.game.context.GameContext session = app.game.launch.GameLauncher.getContext();
    app.account.status.User user = session.getNetwork().getBaseManager().getUserId();
    // The friends are the contacts of the current user's bond session.
    app.bond.session.BondSession friends = session.getNetwork().getRequestManager().getCurrentSession();

    // The long entry count is cast to int to size the array, and the int loop index is converted
    // back to long for getEntry.
    app.account.status.User[] users = new app.account.status.User[(int) friends.getEntryCount()];
    for (int i=0; i< friends.getEntryCount(); i++) {
      users[i] = friends.getEntry((long) i).getPair();
    }

    app.account.status.ui.FriendSelectDialog.show(
      session,
      user,
      false,
      users,
      PhoneNumberFacade.translate("Friends[i18n]: Friends"),
      this.title,
      this.subtitle,
      new InviteSender(this, users, session, user)
    );
  }
}
