/*
 * Reports a click on the gain spinner to the editor content's close listener, which
 * AwardEditorPage routes to its change listener.
 */
package app.award.ui;

import app.ui.container.Clickable;

public class GainChangedListener implements Clickable.ClickListener {
   public final AwardEditorPage.AwardEditorContent editor;

   public GainChangedListener(AwardEditorPage.AwardEditorContent editor) {
      this.editor = editor;
   }

   public void onClick() {
      AwardEditorPage.AwardEditorContent.getCloseListener(this.editor).onClose();
   }
}
