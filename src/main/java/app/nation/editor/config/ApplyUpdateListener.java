/*
 * Receives the file chosen for an extras update, remembers its folder, shows a progress dialog and
 * starts loading the file as a module. UpdateResultCallback later applies the result and closes
 * the dialog.
 */
package app.nation.editor.config;

import app.bundle.download.PackId;
import app.bundle.load.ModuleLoadDispatcher;
import app.App;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;

public class ApplyUpdateListener implements FileSelectorDialog.SelectionCallback {

    public final UpdateExtrasAction updateAction;

    public ApplyUpdateListener(UpdateExtrasAction updateAction) {
        this.updateAction = updateAction;
    }

    @Override
    public void onSelected(StorageFile[] files) {
        // Only the first selected file is used; a null or empty selection does nothing.
        if (files != null && files.length >= 1) {
            StorageFile f = files[0];
            App.getInstance().getSettings().setStoreEditContent(f.getParent());
            Dialogs.ProgressDialog window = Dialogs.show(PhoneNumberFacade.normalize("updating[i18n]: updating") + "...");
            // The load runs under the lock of the network base manager and gets a newly created
            // pack id.
            ModuleLoadDispatcher.loadModule(new UpdateResultCallback(this, window), f, CachingSource.getLock((CachingSource) App.getInstance().getNetwork().getBaseManager()), PackId.create());
        }
    }
}
