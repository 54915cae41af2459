/*
 * Handles the file selector's result. It records the chosen file's parent directory in the app
 * settings, shows a progress indicator and starts an asynchronous bitmap load whose
 * ImageLoadCallback closes that indicator.
 */
package ai.runner.ui;

import app.App;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;

/**
 * Called back after a load file has been selected in the dialog.
 */
public class ImageSelectCallback implements FileSelectorDialog.SelectionCallback {

    public final RefreshAction owner;

    public ImageSelectCallback(RefreshAction owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(StorageFile[] files) {
        // A null or empty selection does nothing, and when several files are chosen only the first
        // is used.
        if (files != null && files.length >= 1) {
            StorageFile file = files[0];
            App.getInstance().getSettings().setStoreEditContentAsset(file.getParent());
            Dialogs.Progress indicator = Dialogs.show(
                    PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
            AppContext.getInstance().loadBitmap(
                    new ImageLoadCallback(this, indicator), file);
        }
    }
}
