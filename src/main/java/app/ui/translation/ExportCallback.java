/*
 * Handles the location picked for an export. It remembers the folder, shows a progress dialog and
 * starts one download per project translation through a fresh root loader. It then queues a
 * DownloadTask that the root loader runs once the downloads are done.
 */
package app.ui.translation;

import app.storage.StorageFile;
import app.loader2.Loader2;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;
import app.phone.util.PhoneNumberFacade;

public class ExportCallback implements FileSelectorDialog.SelectionCallback {
    public final ExportAction owner;

    public ExportCallback(ExportAction owner) {
        this.owner = owner;
    }

    public void onSelected(StorageFile[] files) {
        // A null or empty selection does nothing, and no dialog appears.
        if(files != null && files.length >= 1) {
            // Only the first selected file is used. Its directory becomes both the remembered
            // folder and the export target.
            StorageFile file = files[0].getDirectory();
            ManageLocalesScreen.ManageLocalesView.getLocale(this.owner.owner).getDialog().setFolder(file);
            Dialogs.ProgressDialog dialog = Dialogs.show(PhoneNumberFacade.translate("downloading[i18n]: downloading") + "...");
            // There is one result holder per translation, and holder i receives the download for
            // translation i; DownloadTask relies on this pairing when it writes files.
            Loader2.ResultHolder[] resources = new Loader2.ResultHolder[(int)ManageLocalesScreen.ManageLocalesView.getProject(this.owner.owner).getTranslationCount()];
            Loader2.RootLoader root = Loader2.RootLoader.createRoot();

            for(int i = 0; (long)i < ManageLocalesScreen.ManageLocalesView.getProject(this.owner.owner).getTranslationCount(); ++i) {
                resources[i] = new Loader2.ResultHolder();
                ManageLocalesScreen.ManageLocalesView.getProject(this.owner.owner).download(((Loader2)root).toValueFuture(resources[i]), ManageLocalesScreen.ManageLocalesView.getProject(this.owner.owner).getTranslation((long)i).getLocale());
            }

            // The task gets the same dialog, so progress and the final save messages replace the
            // downloading text shown here.
            root.attachCallDone(new DownloadTask(this, dialog, resources, file));
        }

    }
}
