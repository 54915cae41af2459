/*
 * Routes a chat panel's events to a contact screen. Text goes to the screen's listener, and a clan
 * id becomes the screen view's target with the default action. The item given to the constructor
 * decides which screen receives them.
 */
package app.chat.discussion.ui;

import app.chat.discussion.TopicId;
import app.render.task.Action;

public class UserLinkCallback implements ChatPanel.ChatPanelListener {

  private final ContactScreenItem item;

  public UserLinkCallback(ContactScreenItem item) {
    this.item = item;
  }

  @Override
  public void onText(String s) {
    ContactScreen.Impl.listenerOf(item.screen).onText(s);
  }

  @Override
  public void onClan(TopicId id) {
    ContactScreen.Impl.viewOf(item.screen).setTarget(Action.DEFAULT, id);
  }

  /** A contact screen entry whose chat panel events go to its screen. */
  public static class ContactScreenItem {

    public final ContactScreen screen;

    public ContactScreenItem(ContactScreen screen) {
      this.screen = screen;
    }
  }
}
