/*
 * Forwards the editor content's close callback, which is raised on every field edit, to the page's
 * ChangeListener, and does nothing when none is set.
 */
package app.award.ui;

public class EditorCloseListener implements AwardEditorPage.AwardEditorBase.CloseListener {
   public final AwardEditorPage page;

   public EditorCloseListener(AwardEditorPage page) {
      this.page = page;
   }

   @Override
   public void onClose() {
      if(AwardEditorPage.getListener(this.page) != null) {
         AwardEditorPage.getListener(this.page).onChange();
      }

   }
}
