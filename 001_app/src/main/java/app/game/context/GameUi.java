package app.game.context;

import app.nav.AppContext;

/**
 * The running game's screen as the game context hands it out: whether it shows, and the notices
 * shown on it.
 */
public class GameUi {

  public final Notices notices = new Notices();

  public Notices getNotices() {
    return notices;
  }

  /** False while the app is hidden (in the background). */
  public boolean isVisible() {
    return !AppContext.getCurrent().isPaused();
  }
}
