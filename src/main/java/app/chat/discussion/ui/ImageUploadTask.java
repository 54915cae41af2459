package app.chat.discussion.ui;

/**
 * Stores the selected image file
 */
public class ImageUploadTask extends app.render.task.Action.ThreadSafeAction {

  public final ImageSaveHandler handler;
  public final app.ui.layouts.Dialogs.Progress progress;
  public final app.storage.StorageFile file;

  public ImageUploadTask(ImageSaveHandler handler, app.ui.layouts.Dialogs.Progress progress, app.storage.StorageFile file) {
    super();
    this.handler = handler;
    this.progress = progress;
    this.file = file;
  }

  public void handleDone() {
    // store the selected image
    app.base.util.ImageCache.store(
      new ImageSaveCallback(this),
      ChatPanel.Host.viewOf(this.handler.host.host).getProfile().getImageSlot(),
      this.file
    );
  }

  public void handleError(Exception error) {
    // reset the progress bar display
    this.progress.close();

    // display an error to the user
    app.ui.layouts.Dialogs.showError(error);
  }
}
