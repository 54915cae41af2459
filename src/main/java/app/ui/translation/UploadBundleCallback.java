/*
 * Handles the file picked for a bundle upload. It remembers the chosen folder, checks that the
 * file is a message bundle, and then loads its strings with a progress dialog. UploadCallback
 * receives the loaded strings together with the locale derived from the file.
 */
package app.ui.translation;

import static app.i18n.bundle.MessageBundle.isBundleFile;
import static app.i18n.bundle.MessageBundle.loadStrings;
import static app.i18n.bundle.MessageBundle.localeOf;
import static app.phone.util.PhoneNumberFacade.normalize;
import static app.ui.layouts.Notifications.show;
import static app.ui.state.MessageType.ERROR;
import static app.ui.translation.ManageLocalesScreen.ManageLocalesView.getLocale;

import app.locale.AppLocale;
import app.storage.StorageFile;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Notifications;
import app.ui.layouts.Dialogs.Progress;

public class UploadBundleCallback implements FileSelectorDialog.SelectionCallback
{
  public final UploadBundleAction owner;

  public UploadBundleCallback(UploadBundleAction owner)
  {
    this.owner = owner;
  }

  @Override
  public void onSelected(StorageFile[] sources)
  {
    // A cancelled or empty selection returns before any state changes.
    if (sources == null || sources.length < 1)
    {
      return;
    }
    // Only the first selected file is used; any others are ignored.
    StorageFile fileHandle = sources[0];
    // The folder is stored before validation, so the next selector opens there even when the wrong
    // file was chosen.
    getLocale(owner.owner).getDialog().setFolder(fileHandle.getParent());
    if (isBundleFile(fileHandle))
    {
      // The locale comes from the bundle file itself, not from the locale selected in the view.
      AppLocale loc = localeOf(fileHandle);
      Progress dialog = show(normalize("uploading[i18n]: uploading")
          + "...");
      loadStrings(new UploadCallback(this, loc, dialog), fileHandle);
    }
    else
    {
      // A file that is not a bundle gets only this error, and no progress dialog is opened.
      Notifications.show(ERROR, "Wrong File",
          "You have selected the wrong file, please make sure you select a {BOLD}msg_bundle*.properties{/BOLD} file.");
    }
  }
}
