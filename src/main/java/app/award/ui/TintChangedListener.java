/*
 * Reports a tint slider change to the editor content's close listener, which AwardEditorPage
 * routes to its change listener; the new value itself is not used here.
 */
package app.award.ui;

import app.ui.dialog2.ValueSlider;

public class TintChangedListener implements ValueSlider.ValueSliderListener {
   public final AwardEditorPage.AwardEditorContent editor;

   public TintChangedListener(AwardEditorPage.AwardEditorContent editor) {
      this.editor = editor;
   }

   public void onValueChanged(int value) {
      AwardEditorPage.AwardEditorContent.getCloseListener(this.editor).onClose();
   }
}
