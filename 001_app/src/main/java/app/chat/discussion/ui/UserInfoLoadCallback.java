package app.chat.discussion.ui;

import app.account.status.UserInfo;
import app.logging.Logs;
import app.ui.view.Adapter;
import app.ui.state.Visibility;

public class UserInfoLoadCallback extends Adapter<UserInfo> {

  private final ChatPanel.Impl holder;

  public UserInfoLoadCallback(ChatPanel.Impl impl) {
    holder = impl;
  }

  @Override
  public void onSuccess(UserInfo info) {
    // The user link is made visible only after the info has loaded; setTopic hides it first.
    ChatPanel.Impl.userLinkOf(holder).setUser(info);
    ChatPanel.Impl.userLinkOf(holder).setState(Visibility.VISIBLE);
  }

  public void onError(Exception e) {
    // On failure the link just stays hidden.
    Logs.warn("Error loading user info (hiding user-link).", e);
  }
}
