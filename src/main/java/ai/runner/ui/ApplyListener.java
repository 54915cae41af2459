/*
 * Change-host dialog listener that re-enters the game screen by calling its onEntry whenever the
 * dialog reports an action.
 */
package ai.runner.ui;

import app.ui.dialog.ChangeHostDialog;

public class ApplyListener implements ChangeHostDialog.ChangeHostListener {
   public final GameScreen editor;

   public ApplyListener(GameScreen editor) {
      this.editor = editor;
   }

   @Override
   public void onAction() {
      this.editor.onEntry();
   }
}
