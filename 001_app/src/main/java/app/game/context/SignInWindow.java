package app.game.context;

import app.render.task.Action;

/**
 * Stand-in for the game's sign-in window (a sign-in service), which the login service starts
 * (true: the stored account, false: the platform's account): connect signs nobody in and ends the
 * continuation with an error, which the boot logs and passes.
 */
public class SignInWindow {

  public void connect(Action continuation, boolean storedAccount) {
    continuation.onError(new IllegalStateException("No sign-in window."));
  }
}
