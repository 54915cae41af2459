/*
 * Worker that returns the save button to IDLE and clears the runner's paused flag.
 */
package app.training.export;

import app.render.task.DelayedWorker;
import app.ui.state.ControlState;

public class ResetRunTask extends DelayedWorker {
  public final TrainingRunner editor;

  public ResetRunTask(TrainingRunner runner) {
    editor = runner;
  }

  @Override
  public void onReady() {
    TrainingRunner.getSaveButton(editor).setState(ControlState.IDLE);
    TrainingRunner.setPaused(editor, false);
  }
}
