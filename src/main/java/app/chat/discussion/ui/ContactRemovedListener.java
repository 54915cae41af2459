/*
 * Reacts to a clan selection by creating a ClanPanel2 from the launcher's global context and the
 * chosen account's id. The account must therefore be non-null.
 */
package app.chat.discussion.ui;

public class ContactRemovedListener implements app.clan.ui.ClanWindow.ClanSelectionListener {

  public final ChatPanel.Host host;

  public ContactRemovedListener(ChatPanel.Host host) {
    super();
    this.host = host;
  }

  @Override
  public void onClanSelected(final app.account.status.Account account) {
    app.clan.ui.ClanPanel2.create(
       app.game.launch.GameLauncher.getContext(),
       account.id()
     );
  }
}
