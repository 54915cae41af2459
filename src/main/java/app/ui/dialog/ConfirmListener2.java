/*
 * On click, fires the offense-dialog tutorial trigger, disposes the dialog, and then passes
 * OffenseDialog.getOffense to the listener's onOffenseSelected callback.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ConfirmListener2 extends Button.ClickAdapter {

  public final OffenseDialog dialog;
  public final OffenseDialog.OffenseListener listener;

  public ConfirmListener2(final OffenseDialog dialog, final OffenseDialog.OffenseListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.offenseDialogClick);
    dialog.onDispose();
    // The offense is read after onDispose has run.
    listener.onOffenseSelected(OffenseDialog.getOffense(dialog));
  }
}
