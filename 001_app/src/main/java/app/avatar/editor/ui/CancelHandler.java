package app.avatar.editor.ui;

import app.ui.control.CheckBox;

public class CancelHandler implements CheckBox.ClickListener {
  public final EditorTask task;

  public CancelHandler(EditorTask task) {
    this.task = task;
  }

  /**
   * Cancel only forwards to the task's callback; the dialog itself is not touched here.
   */
  public void onCancel() {
    this.task.callback.onClose();
  }
}
