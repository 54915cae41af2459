package app.ui.dialog;

import app.core.config.Rules;
import engine.client.ui.overlay.guide.Tutorial;

/**
 * Close listener for the build dialog that reports the close to the tutorial before forwarding it.
 */
public class CloseSoundListener implements ActionDialog.DialogListener {
   public final BuildInfoPanel.BuildHost closeListener;

   public CloseSoundListener(final BuildInfoPanel.BuildHost c) {
      this.closeListener = c;
   }

   @Override
   public void onAction() {
      Tutorial.event(Rules.BUILD_CLOSED);
      this.closeListener.onAction();
   }
}
