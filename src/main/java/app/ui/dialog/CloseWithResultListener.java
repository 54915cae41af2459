/*
 * On click, disposes the dialog and then passes EnactDialog.getEnactment to the listener's
 * onEnactmentSelected callback.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Closes the dialog and passes its enactment to the listener
 */
public class CloseWithResultListener extends Button.ClickAdapter {

  public final EnactDialog dialog;
  public final EnactDialog.EnactListener listener;

  public CloseWithResultListener(final EnactDialog dialog, final EnactDialog.EnactListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    dialog.onDispose();
    // The enactment is read after onDispose has run.
    listener.onEnactmentSelected(EnactDialog.getEnactment(dialog));
  }
}
