package ai.runner.ui;

import app.App;
import app.game.config.GameSettings;
import app.game.config.TutorialScenario;
import app.game.dialog.UndoSkipPanel;

/** A side panel with undo and skip support. */
public final class CityPanel extends UndoSkipPanel {
  /** The interface for events. */
  public interface CityPanelHost extends UndoSkipPanel.UndoSkipListener {}

  /**
   * @param listener
   *            the event listener
   */
  public CityPanel(CityPanelHost listener) {
    // Unlike SidePanel, this also forwards the minified-option setting, read once at construction
    // time.
    super(listener, TutorialScenario.tutorialEvent46, null,
        null, null, TutorialScenario.tutorialEvent51, TutorialScenario.tutorialTrigger139, ((GameSettings) App.getInstance().getSettings()).isOptionMinified());
  }
}
