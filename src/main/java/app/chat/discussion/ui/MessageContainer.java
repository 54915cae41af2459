package app.chat.discussion.ui;

import app.ui.view.layout.Padded;

/**
 * The padded frame around a chat message. It keeps its panel and the panel's icon set; the icon
 * set is null when ChatPanelFactory builds the panel.
 */
public class MessageContainer extends Padded {
  public final ChatPanel.ChatPanelImpl owner;
  public final IconSet options;

  public MessageContainer(ChatPanel.ChatPanelImpl owner, IconSet options) {
    this.owner = owner;
    this.options = options;
  }
}
