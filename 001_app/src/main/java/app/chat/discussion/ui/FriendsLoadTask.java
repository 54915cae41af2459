package app.chat.discussion.ui;

import app.base.text.TextKey;

/**
 * Text input handler that opens the friend selector once the input is confirmed.
 */
public final class FriendsLoadTask extends app.ui.menu2.TextInput.Base {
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
  public void handleDone() {

    // open the friend selection with all friends of the current user
    app.game.context.GameContext session = app.game.launch.GameLauncher.getContext();
    // Assumes the client's network is a NetworkManager; any other type throws ClassCastException.
    app.account.status.User user = ((app.game.net.managers.NetworkManager) session.getClient().getNetwork()).getUser();
    app.account.data.friends.FriendList friends = session.getClient().getSocial().getFriends();

    // Friend count comes back as a long and is cast to int; it is assumed to fit.
    app.account.status.User[] users = new app.account.status.User[(int) friends.size()];
    for (int i=0; i< friends.size(); i++) {
      users[i] = friends.get((long) i).getUser();
    }

    // Invite All sends to this snapshot, so friends added after the dialog opens are left out.
    app.account.status.ui.FriendSelectDialog.show(
      session,
      user,
      false,
      users,
      TextKey.translate("Friends[i18n]: Friends"),
      this.title,
      this.subtitle,
      new InviteSender(this, users, session, user)
    );
  }
}
