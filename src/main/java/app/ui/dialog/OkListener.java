/*
 * On click, commits the name input, disposes the dialog, and passes the input's text to
 * onNameChosen.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Closes the dialog and passes the entered name to the listener
 */
public class OkListener extends Button.ClickAdapter {
  public final NamingDialog dialog;
  public final NamingDialog.NamingDialogListener listener;

  public OkListener(final NamingDialog dialog, final NamingDialog.NamingDialogListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick() {
    // The input is committed before it is read, so the text passed on is the committed value.
    NamingDialog.getNameInput(dialog).commit();
    dialog.onDispose();
    listener.onNameChosen(NamingDialog.getNameInput(dialog).getText().toString());
  }
}
