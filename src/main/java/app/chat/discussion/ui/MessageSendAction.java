package app.chat.discussion.ui;

import app.cache.report.GameInfoPage;
import app.ui.menu2.LinkLabel;

public class MessageSendAction extends LinkLabel.LinkListenerAdapter {

  public final ChatPanel.ChatPanelImpl holder;

  public MessageSendAction(ChatPanel.ChatPanelImpl impl) {
    holder = impl;
  }

  public void onOtherLink(String link) {
    // Game and play links are opened by the game info page; any other link goes to the callback.
    if (!GameInfoPage.handleLink(link)) {
      ChatPanel.ChatPanelImpl.callbackOf(holder).onText(link);
    }
  }
}
