/*
 * Scheduled worker that turns the selected rounds entry into a round count and starts the run.
 */
package app.training.export;

import app.render.task.DelayedWorker;

public class ProgressTick extends DelayedWorker {
  public final ToggleRunAction owner;

  public ProgressTick(ToggleRunAction action) {
    owner = action;
  }

  @Override
  public void onReady() {
    final int beginOffset;
    final int stepsOffset;
    final boolean runOutput;

    // An index below 100 gives index + 1 rounds with output off, so index 4 gives 5. From 100 on,
    // index + 1 - 100 is multiplied by the training count with output on, so index 102 with a
    // count of 10 gives 30.
    if (TrainingRunner.getRoundsList(owner.editor).getSelectedIndex() < 100) {
      beginOffset = TrainingRunner.getRoundsList(owner.editor).getSelectedIndex() + 1;
      stepsOffset = 1;
      runOutput = false;
    } else {
      beginOffset = TrainingRunner.getRoundsList(owner.editor).getSelectedIndex() + 1
          - 100;
      stepsOffset = TrainingRunner.getTrainingCount(owner.editor);
      runOutput = true;
    }

    TrainingRunner.startRounds(
        owner.editor, beginOffset * stepsOffset, runOutput);
  }
}
