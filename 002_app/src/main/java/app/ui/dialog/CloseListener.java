package app.ui.dialog;

import app.core.config.Rules;
import engine.client.ui.overlay.guide.Tutorial;

/**
 * Close listener for the detail dialog that reports the close to the tutorial before forwarding
 * it.
 */
public class CloseListener implements ActionDialog.DialogListener {
   public final DetailDialog.Callbacks callbacks;

   public CloseListener(final DetailDialog.Callbacks callbacks) {
      this.callbacks = callbacks;
   }

   @Override
   public void onAction() {
      Tutorial.event(Rules.DETAIL_CLOSED);
      this.callbacks.onClose();
   }
}
