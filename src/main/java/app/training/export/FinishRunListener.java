/*
 * Check box listener that sets the runner's stopped flag while holding the runner's lock.
 */
package app.training.export;

import app.ui.control.CheckBox;

public class FinishRunListener implements CheckBox.Listener {
  public final TrainingRunner editor;

  public FinishRunListener(TrainingRunner runner) {
    editor = runner;
  }

  @Override
  public void onClick() {
    synchronized (TrainingRunner.getLock(editor)) {
      TrainingRunner.setStopped(editor, true);
    }
  }
}
