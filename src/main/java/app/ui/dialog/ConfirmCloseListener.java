/*
 * On click, fires the offense-dialog tutorial trigger, disposes the dialog, and then calls the
 * listener's onAction. No value from the dialog is passed along.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class ConfirmCloseListener extends Button.ClickAdapter {

  public final OffenseDialog dialog;
  public final OffenseDialog.OffenseListener listener;

  public ConfirmCloseListener(final OffenseDialog dialog, final OffenseDialog.OffenseListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    TutorialFactory.dispatch(TutorialScenario.offenseDialogClick);
    dialog.onDispose();
    listener.onAction();
  }
}
