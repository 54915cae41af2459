/*
 * Reports a new selection in the kind chooser to the editor content's close listener, which
 * AwardEditorPage routes to its change listener.
 */
package app.award.ui;

import app.ui.menu2.Dropdown;

public class KindChangeListener implements Dropdown.Callback {
   public final AwardEditorPage.AwardEditorContent editor;

   public KindChangeListener(AwardEditorPage.AwardEditorContent editor) {
      this.editor = editor;
   }

   @Override
   public void onSelect() {
      AwardEditorPage.AwardEditorContent.getCloseListener(this.editor).onClose();
   }
}
