/*
 * Handles the exit confirmation: option 0, the Exit choice, runs the editor's exit callback, while
 * any other option and cancelling do nothing.
 */
package app.training.export;

import app.ui.layouts.Dialog;

public class ExitConfirmListener implements Dialog.Listener {
  public final ExitEditorAction exitAction;

  public ExitConfirmListener(ExitEditorAction action) {
    exitAction = action;
  }

  @Override
  public void onOption(int option) {
    if (option == 0) {
      EditorPanel.exitCallbackOf(exitAction.editor).call();
    }
  }

  @Override
  public void onCancel() {
    // do nothing
  }
}
