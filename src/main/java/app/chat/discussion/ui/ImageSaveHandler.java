package app.chat.discussion.ui;

import app.phone.util.PhoneNumberFacade;

/**
 * Handles the file that the user selected in the file select
 */
public class ImageSaveHandler implements app.ui.dialog2.FileSelectorDialog.SelectionCallback {

  public final ImagePermissionListener host;

  public ImageSaveHandler(ImagePermissionListener host) {
    this.host = host;
  }

  public void onSelected(app.storage.StorageFile[] files) {
    if (null != files && 1 <= files.length) {
      app.storage.StorageFile file = files[0];

      // remember the folder of the selected file
      app.game.launch.GameLauncher
        .getContext()
        .getSettings()
        .setFolder(file.getParent());

      // display a progressbar while saving
      app.ui.layouts.Dialogs.Progress progress =
        app.ui.layouts.Dialogs.show(PhoneNumberFacade.translate("saving[i18n]: saving") + "...");
      // The edit has to be granted before the upload task can run.
      ChatPanel.Host.viewOf(this.host.host).getProfile().edit(new ImageUploadTask(this, progress, file));
    }
  }
}
