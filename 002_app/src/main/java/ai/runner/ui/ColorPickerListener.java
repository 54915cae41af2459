package ai.runner.ui;

import app.game.core.client.screen.view.dialog.ColorDialog;

/**
 * Closing the colour dialog only refreshes the editor screen.
 */
public class ColorPickerListener implements ColorDialog.Listener {
   public final GameScreen editor;

   public ColorPickerListener(GameScreen editor) {
      this.editor = editor;
   }

   @Override
   public void onAction() {
      this.editor.onEntry();
   }
}
