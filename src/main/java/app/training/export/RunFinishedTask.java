/*
 * Worker run when a training run ends. It shows the completed round count, returns the rounds list
 * to IDLE, turns the button labelled Stop back into Run, activates saving and clears the running,
 * paused and stopped flags. It then shows a results dialog. ToggleRunAction reads the IDLE rounds
 * list as no run in progress, so the next click starts a new run.
 */
package app.training.export;

import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.render.task.DelayedWorker;
import app.storage.PathLike;
import app.ui.layouts.Dialogs;
import app.ui.state.ControlState;
import app.ui.state.MessageType;

public class RunFinishedTask extends DelayedWorker {
  public final TrainingRunner editor;
  public final int rounds;
  public final int steps;
  public final boolean saveResults;

  public RunFinishedTask(TrainingRunner runner, int rounds, int steps, boolean saveResults) {
    editor = runner;
    this.rounds = rounds;
    this.steps = steps;
    this.saveResults = saveResults;
  }

  @Override
  public void onReady() {
    TrainingRunner.getActiveGameLabel(editor).setText(PhoneNumberFacade.format(
        "CompletedXRounds[i18n]: Completed {0} Rounds", new Object[]{Integer.valueOf(rounds)}));
    TrainingRunner.getRoundsList(editor).setState(ControlState.IDLE);

    TrainingRunner.getRunButton(editor).setText(PhoneNumberFacade.normalize("Run[i18n]: Run") + "...");
    TrainingRunner.getRunButton(editor).setState(ControlState.HOVER);

    TrainingRunner.getSaveButton(editor).setState(ControlState.ACTIVE);

    // Clearing all three flags matches the IDLE rounds list set above.
    TrainingRunner.setRunning(editor, false);
    TrainingRunner.setPaused(editor, false);
    TrainingRunner.setStopped(editor, false);

    // The body is the runner's round text for steps and saveResults, followed by the display name
    // of the rec/ asset directory.
    Dialogs.show(MessageType.RESULTS, PhoneNumberFacade.normalize("Results[i18n]: Results"),
        editor.getRoundText(steps, saveResults) +
        "\n{LINE}Storage{/LINE}:\nResults have been saved to \"" +
        ((PathLike) AppContext.assets().dir("rec/")).getDisplayName() + "\".");
  }
}
