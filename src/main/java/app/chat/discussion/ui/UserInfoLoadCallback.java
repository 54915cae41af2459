/*
 * Receives the owner profile requested by ChatPanelImpl.setTopic. On success it gives the account
 * to the user link and makes the link visible. On error it only logs, so the link stays hidden as
 * setTopic left it.
 */
package app.chat.discussion.ui;

import app.account.status.Account;
import app.logging.Logs;
import app.render.task.Callback;
import app.ui.state.Visibility;

public class UserInfoLoadCallback extends Callback.SimpleCallback<Account> {

  private final ChatPanel.ChatPanelImpl holder;

  public UserInfoLoadCallback(ChatPanel.ChatPanelImpl impl) {
    holder = impl;
  }

  @Override
  public void onSuccess(Account info) {
    ChatPanel.ChatPanelImpl.userLinkOf(holder).setClan(info);
    ChatPanel.ChatPanelImpl.userLinkOf(holder).setVisibility(Visibility.VISIBLE);
  }

  @Override
  public void onError(Exception e) {
    Logs.warn("Error loading user info (hiding user-link).", e);
  }
}
