/*
 * Receives the sequence chosen in the editor's DetailView. It refreshes the editor dialog first,
 * then hands the sequence to the editor task's AvatarCallback.
 */
package app.avatar.editor.ui;

import app.idol.sprite.Sequence;
import app.ui.control.CheckBox;

public class SubmitHandler implements DetailView.Listener {
  public final EditorTask editorTask;

  public final CheckBox dialog;

  public SubmitHandler(EditorTask editorTask, CheckBox dialog) {
    this.editorTask = editorTask;
    this.dialog = dialog;
  }

  public void onSequence(Sequence sequence) {
    this.dialog.refresh();
    this.editorTask.callback.onAvatarSelected(sequence);
  }
}
