package app.game.context;

import app.ui.layouts.Dialogs;

/**
 * The game's short notices ("Saved to File", "User Blocked", "Vote Recorded"): each one shows as
 * a message with an OK button.
 */
public class Notices {

  public void show(CharSequence message) {
    Dialogs.showMessage(message);
  }
}
