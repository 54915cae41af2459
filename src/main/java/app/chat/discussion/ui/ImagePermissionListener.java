package app.chat.discussion.ui;

/**
 * Opens the file selector for choosing an image
 */
public class ImagePermissionListener extends app.ui.control.MenuView.DefaultListener {

  public final ChatPanel.Host host;

  public ImagePermissionListener(ChatPanel.Host host) {
    super();
    this.host = host;
  }

  public void onSelect(int id) {
    if (id == 0) {
      // open the file selector
      app.ui.dialog2.FileSelectorDialog.open(new ImageSaveHandler(this), app.game.launch.GameLauncher.getContext().getSettings().getStorage(), "image.png");
    }
  }
}
