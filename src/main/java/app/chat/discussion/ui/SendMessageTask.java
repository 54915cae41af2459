/*
 * Completes the load started by AttachmentCallback. On success it closes the progress dialog and
 * opens a page selector over the topic's shown-state picture alone. On error it closes the dialog
 * and shows the exception.
 */
package app.chat.discussion.ui;

import app.film.Picture;
import app.render.task.Action;
import app.ui.dialog2.PageSelector;
import app.ui.layouts.Dialogs;

public class SendMessageTask extends Action.ThreadSafeAction {

  private final AttachmentCallback owner;
  private final Dialogs.Progress progress;

  public SendMessageTask(AttachmentCallback callback, Dialogs.Progress progressView) {
    owner = callback;
    progress = progressView;
  }

  public void handleDone() {
    progress.close();
    PageSelector.createAndShow(new Picture[]{ChatPanel.ChatPanelImpl.topicOf(owner.holder).getStateShown()}, true);
  }

  public void handleError(Exception e) {
    progress.close();
    Dialogs.showError(e);
  }
}
