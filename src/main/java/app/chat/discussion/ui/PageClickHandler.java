/*
 * Handles an arrow-button click by reporting the current topic's id through the page's callback,
 * and does nothing while no topic is set.
 */
package app.chat.discussion.ui;

import app.ui.menu2.Button;

public class PageClickHandler extends Button.ClickHandler {

  private final ClanMembersPanel.Impl page;

  public PageClickHandler(ClanMembersPanel.Impl page) {
    this.page = page;
  }

  @Override
  public void onClick() {
    if (page.getTopic() != null) {
      page.getCallback().onScope(page.getTopic().getTopicId());
    }
  }
}
