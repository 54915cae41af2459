/*
 * Dialog action handler that fires a tutorial trigger and then passes the action on to the
 * TileInfoPanel host.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

public class CloseListener implements ActionDialog.DialogListener {
   public final TileInfoPanel.Host callbacks;

   public CloseListener(final TileInfoPanel.Host callbacks) {
      this.callbacks = callbacks;
   }

   @Override
   public void onAction() {
      TutorialFactory.dispatch(TutorialScenario.tutorialTrigger115);
      this.callbacks.onAction();
   }
}
