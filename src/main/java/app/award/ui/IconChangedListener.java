/*
 * Handles an icon pick: it stores the chosen file's parent as the edit-content asset setting,
 * reloads the chooser's list from that setting and then notifies the content's close listener.
 */
package app.award.ui;

import app.game.launch.GameLauncher.ConfigStore;
import app.film.Picture;
import app.image.Bitmap;
import app.storage.StorageFile;
import app.ui.dialog2.SelectableView;

public class IconChangedListener implements SelectableView.SelectionListener {
   public final AwardEditorPage.AwardEditorContent editor;

   public IconChangedListener(AwardEditorPage.AwardEditorContent editor) {
      this.editor = editor;
   }

   public void onSelect(Picture picture, Bitmap bitmap, StorageFile file) {
      // Written before the read below, so the reloaded list reflects the folder just picked.
      ConfigStore.get().getSettings().setStoreEditContentAsset(file.getParent());
      AwardEditorPage.AwardEditorContent.getIconChooser(this.editor).setItems(ConfigStore.get().getSettings().getStoreEditContentAsset());
      AwardEditorPage.AwardEditorContent.getCloseListener(this.editor).onClose();
   }
}
