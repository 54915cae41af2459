/*
 * Pause button action that activates the save button, then sets the runner's paused flag under the
 * runner's lock.
 */
package app.training.export;

import app.ui.menu2.Button;
import app.ui.state.ControlState;

public class PauseRunAction extends Button.Action {
  public final TrainingRunner editor;

  public PauseRunAction(TrainingRunner runner) {
    editor = runner;
  }

  @Override
  public void onClick() {
    TrainingRunner.getSaveButton(editor).setState(ControlState.ACTIVE);
    synchronized (TrainingRunner.getLock(editor)) {
      TrainingRunner.setPaused(editor, true);
    }
  }
}
