package app.game.context;

import app.nav.AppContext;

/**
 * The running game's screen as the game context hands it out: whether it shows, and the notices
 * shown on it.
 */
public class GameUi {

  public final Notices notices = new Notices();
  public final SignInWindow window;

  public GameUi(GameContext context) {
    window = new SignInWindow(context);
  }

  public Notices getNotices() {
    return notices;
  }

  /** The sign-in window the login service starts. */
  public SignInWindow getWindow() {
    return window;
  }

  /** False while the app is hidden (in the background). */
  public boolean isVisible() {
    return !AppContext.getCurrent().isPaused();
  }
}
