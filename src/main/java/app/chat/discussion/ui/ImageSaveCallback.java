package app.chat.discussion.ui;

/**
 * Handles the result of storing the selected image
 */
public class ImageSaveCallback extends app.render.task.Action.ThreadSafeAction {

  public final ImageUploadTask task;

  public ImageSaveCallback(ImageUploadTask task) {
    super();
    this.task = task;
  }

  public void handleDone() {
    // reset progress display
    this.task.progress.close();

    // reload the profile
    ChatPanel.Host.viewOf(this.task.handler.host.host).getProfile().reload();
  }

  public void handleError(Exception error) {
    // reset progress display
    this.task.progress.close();

    // reload the profile
    ChatPanel.Host.viewOf(this.task.handler.host.host).getProfile().reload();

    // display an error to the user
    app.ui.layouts.Dialogs.showError(error);
  }
}
