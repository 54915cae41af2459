package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Simply dismiss the dialog
 */
public class CloseListener extends Button.ClickAdapter {
  public final OutOfFuelDialog dialog;

  public CloseListener(final OutOfFuelDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Only disposes; no listener is told.
   */
  @Override
  public void onClick() {
    dialog.onDispose();
  }
}
