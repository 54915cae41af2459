/*
 * Reports an edit action in the name field to the editor content's close listener, which
 * AwardEditorPage routes to its change listener.
 */
package app.award.ui;

import app.ui.menu2.TextEditor;

public class NameChangedListener extends TextEditor.EditAdapter {
   public final AwardEditorPage.AwardEditorContent editor;

   public NameChangedListener(AwardEditorPage.AwardEditorContent editor) {
      this.editor = editor;
   }

   public void onAction() {
      AwardEditorPage.AwardEditorContent.getCloseListener(this.editor).onClose();
   }
}
