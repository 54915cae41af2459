/*
 * Acts on the delete confirmation alert. Only button index 0, which DeleteMessageAction labels
 * Delete, does anything: it passes the bound topic's id to the panel callback's onClan. Cancel and
 * any other index do nothing.
 */
package app.chat.discussion.ui;

import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class DeleteConfirmListener implements Alerts.AlertListener {

  private final DeleteMessageAction deleteAction;

  public DeleteConfirmListener(DeleteMessageAction action) {
    deleteAction = action;
  }

  public void onConfirm(int button) {
    if (button == 0) {
      ChatPanel.ChatPanelImpl.callbackOf(deleteAction.holder).onClan(ChatPanel.ChatPanelImpl.topicOf(deleteAction.holder).getTopicId());
    }
  }

  public void onCancel() {
  }
}
