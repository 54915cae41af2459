/*
 * Sets up a SelectIdlePanel for the given host with fixed tutorial scenario entries, a null second
 * entry and the minified-option setting.
 */
package ai.runner.ui;

import app.game.dialog.SelectIdlePanel;
import app.App;
import app.game.config.GameSettings;
import app.game.config.TutorialScenario;

/**
 * Selection panel set up with the tutorial scenario's entries and the minified-option setting.
 */
public final class ReviewDialog extends SelectIdlePanel {
  public interface ReviewDialogHost extends SelectIdlePanel.SelectIdleListener {
  }

  public ReviewDialog(ReviewDialogHost host) {
    // The minified flag is read once when the dialog is built, so a later settings change does not
    // reach an existing dialog.
    super(host,
        TutorialScenario.tutorialEvent46,
        null,
        TutorialScenario.tutorialEvent48,
        TutorialScenario.tutorialEvent51,
        TutorialScenario.tutorialTrigger139,
        ((GameSettings) App.getInstance().getSettings()).isOptionMinified());
  }
}
