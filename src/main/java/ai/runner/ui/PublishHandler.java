package ai.runner.ui;

import app.tutorial.TutorialFactory;
import app.game.session2.GameSession2;
import app.game.config.TutorialScenario;
import app.ui.dialog.EndTurnDialog;

/** Listener for {@link EndTurnDialog}: resumes the session, refreshes the selection and fires a tutorial trigger. */
public class PublishHandler implements EndTurnDialog.EndTurnListener {
  public final GameScreen host;

  public PublishHandler(GameScreen screen) {
    host = screen;
  }

  @Override
  public void onConfirm() {
    host.getGame().resume();
    // The session resumes first, so the refreshed selection and the tutorial trigger see the
    // running state.
    GameScreen.refreshSelection(host);
    TutorialFactory.dispatch(TutorialScenario.tutorialTrigger141);
  }
}
