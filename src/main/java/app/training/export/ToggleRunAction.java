/*
 * Run button action. While the rounds list is ACTIVE, a click marks the run button ACTIVE and sets
 * the running flag under the lock. Otherwise it marks the list ACTIVE, relabels the button Stop,
 * idles the save button and schedules a ProgressTick, which starts the rounds.
 */
package app.training.export;

import app.nav.AppContext;
import app.ui.menu2.Button;
import app.ui.state.ControlState;
import app.phone.util.PhoneNumberFacade;

public class ToggleRunAction extends Button.Action {
  public final TrainingRunner editor;

  public ToggleRunAction(TrainingRunner runner) {
    editor = runner;
  }

  @Override
  public void onClick() {
    if (TrainingRunner.getRoundsList(editor).getState() == ControlState.ACTIVE) {
      TrainingRunner.getRunButton(editor).setState(ControlState.ACTIVE);
      synchronized (TrainingRunner.getLock(editor)) {
        TrainingRunner.setRunning(editor, true);
      }
    } else {
      TrainingRunner.getRoundsList(editor).setState(ControlState.ACTIVE);
      TrainingRunner.getRunButton(editor).setText(PhoneNumberFacade.normalize("Stop[i18n]: Stop"));
      TrainingRunner.getSaveButton(editor).setState(ControlState.IDLE);
      // the rounds are started from a scheduled worker
      AppContext.platform().schedule(new ProgressTick(this));
    }
  }
}
