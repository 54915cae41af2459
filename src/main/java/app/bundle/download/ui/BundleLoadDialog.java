package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.cache.pack.PackManager;
import app.film.Picture;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.dialog2.PageSelector;
import app.ui.layouts.Dialogs;

/**
 * The preview of a pack (PreviewCallback, the "Preview" button): loads the pack's pictures from
 * the pack manager and shows them in the paged picture viewer; a failed load is shown as an error.
 */
public class BundleLoadDialog {

  public static void show(PackManager packs, DownloadItem2 scenario) {
    final Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
    packs.fetchItems(new Callback.ThreadSafeCallback<Picture[]>() {
      @Override public void handleSuccess(Picture[] pictures) {
        progress.hide();
        PageSelector.create(pictures);
      }

      @Override public void handleError(Exception error) {
        progress.hide();
        Dialogs.showError(error);
      }
    }, scenario.id());
  }
}
