package app.chat.discussion.ui;

/**
 * Opens the profile menu of the chosen account; host is not used here.
 */
public class ContactRemovedListener implements app.account.status.ui.AccountList.SelectionListener {

  public final ChatPanel.Host host;

  public ContactRemovedListener(ChatPanel.Host host) {
    super();
    this.host = host;
  }

  @Override
  public void onAccountSelected(final app.account.status.Account account) {
    app.account.status.ui.ProfileMenu.open(
       app.game.launch.GameLauncher.getContext(),
       account.id()
     );
  }
}
