package ai.runner.ui;

import app.game.session2.GameSession2;

/** Listener that forwards {@link ScenarioDialog} menu actions to the host GameScreen. */
public class DialogCallbacks implements ScenarioDialog.ScenarioDialogHost {
  public final GameScreen host;

  public DialogCallbacks(GameScreen screen) {
    host = screen;
  }

  public void onLeave() {
    host.onEnded();
  }

  public void onDisjoin() {
    host.getGame().abort();
  }

  public void onRedo() {
    host.getGame().pause();
  }

  public void onView() {
    host.getGame().finishStep();
  }

  // Closing the game options menu only refreshes the screen.
  public void refresh() {
    host.onEntry();
  }
}
