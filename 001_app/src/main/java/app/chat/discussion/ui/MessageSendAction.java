package app.chat.discussion.ui;

import app.cache.report.GameInfoPage;
import app.ui.view.widget.MessageList;

public class MessageSendAction extends MessageList.Listener {

  public final ChatPanel.ChatPanelImpl holder;

  public MessageSendAction(ChatPanel.ChatPanelImpl impl) {
    holder = impl;
  }

  public void onOtherLink(String link) {
    // Blank links are dropped so the callback never receives an empty text.
    if (!GameInfoPage.isBlank(link)) {
      ChatPanel.ChatPanelImpl.callbackOf(holder).onText(link);
    }
  }
}
