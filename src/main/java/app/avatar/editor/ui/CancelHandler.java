package app.avatar.editor.ui;

import app.ui.control.CheckBox;

public class CancelHandler implements CheckBox.CheckListener {
  public final EditorTask task;

  public CancelHandler(EditorTask task) {
    this.task = task;
  }

  /**
   * Closing the dialog only forwards to the task's callback; the dialog itself is not touched here.
   */
  public void onClick() {
    this.task.callback.onClose();
  }
}
