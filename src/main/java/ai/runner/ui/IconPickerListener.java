/*
 * Build-list dialog listener that calls the game screen's onEntry whenever the dialog reports an
 * action, so the screen is entered again.
 */
package ai.runner.ui;

import app.ui.dialog.BuildListDialog;

public class IconPickerListener implements BuildListDialog.BuildListDialogListener {
   public final GameScreen editor;

   public IconPickerListener(GameScreen editor) {
      this.editor = editor;
   }

   @Override
   public void onAction() {
      this.editor.onEntry();
   }
}
