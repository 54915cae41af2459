package app.chat.discussion.ui;

import app.account.status.User;
import app.clan.ui.ClanPanel2;
import app.id.Uid;
import app.logging.Logs;
import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;

public class UserLinkListener implements EditorListener {

  private final ModeratorMenuImpl menu;

  public UserLinkListener(ModeratorMenuImpl menu) {
    this.menu = menu;
  }

  @Override
  public void onLink(String link) {
    if (link.startsWith("user://")) {
      // Any exception while parsing the id or opening the panel is only logged at debug level, so
      // a bad user link has no visible effect.
      try {
        User u = new User(new Uid(link.substring("user://".length())));
        ClanPanel2.open(menu.getGroup(), menu.getSession(), u);
      } catch (Exception e) {
        Logs.debug("Error parsing user ID.", e);
      }
    } else {
      menu.getListener().onLink(link);
    }
  }
}
