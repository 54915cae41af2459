package app.chat.discussion.ui;

import app.game.launch.GameLauncher;
import app.loader2.FileWriter;
import app.render.task.Action;
import app.storage.StorageFile;
import app.ui.control.MenuView;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;

/**
 * The "Save As..." item of the attachment menu: asks for a file and writes the shown attachment
 * picture to it; a failed write is shown as an error.
 */
public class SaveAsListener extends Action.ThreadSafeAction
    implements MenuView.ActionListener, FileSelectorDialog.SelectionCallback {

  public final ChatPanel.ChatPanelImpl owner;

  public SaveAsListener(ChatPanel.ChatPanelImpl owner) {
    this.owner = owner;
  }

  public void onActivate() {
  }

  public void onSelect(int index) {
    // The menu has the one item.
    FileSelectorDialog.open(this, GameLauncher.getContext().getSettings().getStorage(), "image.png");
  }

  public void onSelected(StorageFile[] files) {
    if (files != null && files.length >= 1) {
      FileWriter.writeBytesAsync(this, ChatPanel.ChatPanelImpl.topicOf(owner).getStateShown().getData(), files[0]);
    }
  }

  public void handleDone() {
  }

  public void handleError(Exception e) {
    Dialogs.showError(e);
  }
}
