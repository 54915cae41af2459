/*
 * Build panel listener that calls the game screen's onEntry whenever the panel reports an action.
 */
package ai.runner.ui;

import app.ui.dialog.BuildPanel;

public class ColorPickerListener implements BuildPanel.Listener {
   public final GameScreen editor;

   public ColorPickerListener(GameScreen editor) {
      this.editor = editor;
   }

   @Override
   public void onAction() {
      this.editor.onEntry();
   }
}
