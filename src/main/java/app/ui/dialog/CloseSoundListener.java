/*
 * Dialog action handler that fires its tutorial trigger first and then forwards the action to the
 * BuildInfoPanel build host.
 */
package app.ui.dialog;

import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

public class CloseSoundListener implements ActionDialog.DialogListener {
   public final BuildInfoPanel.BuildHost closeListener;

   public CloseSoundListener(final BuildInfoPanel.BuildHost c) {
      this.closeListener = c;
   }

   @Override
   public void onAction() {
      TutorialFactory.dispatch(TutorialScenario.tutorialTrigger133);
      this.closeListener.onAction();
   }
}
