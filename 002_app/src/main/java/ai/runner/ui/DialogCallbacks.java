package ai.runner.ui;

import app.game.session2.GameSession2;

/** Listener that forwards {@link ScenarioDialog} menu actions to the host GameScreen. */
public class DialogCallbacks implements ScenarioDialog.ScenarioDialogHost {
  public final GameScreen host;

  public DialogCallbacks(GameScreen screen) {
    host = screen;
  }

  public void close() {
    host.onEnded();
  }

  public void undo() {
    ((GameSession2) host.getGame()).abort();
  }

  public void redo() {
    ((GameSession2) host.getGame()).pause();
  }

  public void reset() {
    ((GameSession2) host.getGame()).finishStep();
  }
}
