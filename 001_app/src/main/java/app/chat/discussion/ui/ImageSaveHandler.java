package app.chat.discussion.ui;

import app.base.text.TextKey;

/**
 * Handles the file that the user selected in the file select
 */
public class ImageSaveHandler implements app.ui.dialog2.FileSelectorDialog.SelectionCallback {

  public final ImagePermissionListener host;

  public ImageSaveHandler(ImagePermissionListener host) {
    this.host = host;
  }

  public void onFiles(app.platform.core.files.FileEntry[] files) {
    if (null != files && 1 <= files.length) {
      app.platform.core.files.FileEntry file = files[0];

      // remember the folder of the selected file
      app.game.launch.GameLauncher
        .getContext()
        .getSettings()
        .setImageDirectory(file.getDirectory());

      // display a progressbar while saving
      app.base.ui.Popups.Handle progress =
        app.base.ui.Popups.showProgress((CharSequence)(TextKey.translate("saving[i18n]: saving") + "..."));
      // The edit has to be granted before the upload task can run.
      ChatPanel.Host.viewOf(this.host.host).getProfile().edit(new ImageUploadTask(this, progress, file));
    }
  }
}
