/*
 * Shows the chat message text as a link label, and lets PopupTrigger claim presses and mouse
 * motion before the label handles them. Its whole bounds count as a hit on itself.
 */
package app.chat.discussion.ui;

import app.input.TouchGesture;
import app.translator.settings.PopupTrigger;
import app.ui.container.Widget;
import app.ui.menu2.LinkLabel;
import app.view.core.control.Feed;

public class MessageListView extends LinkLabel {

  public final ChatPanel.ChatPanelImpl holder;

  public MessageListView(ChatPanel.ChatPanelImpl impl, Feed handler) {
    super(handler);
    holder = impl;
  }

  @Override
  public boolean dispatchTouch(boolean longClick, boolean down, int absX, int absY, TouchGesture gesture) {
    // When PopupTrigger reports the press as handled, the event is consumed and the link label
    // never sees it.
    if (PopupTrigger.trackPress(this, longClick, down, absX, absY)) {
      return true;
    }
    return super.dispatchTouch(longClick, down, absX, absY, gesture);
  }

  @Override
  public Widget getChild(int x, int y) {
    // Any point with 0 <= x < width and 0 <= y < height hits this view. For example, (0, 0) does,
    // but (getW(), 0) falls through to the superclass lookup.
    if (x >= 0 && y >= 0 && x < getW() && y < getHeight()) {
      return this;
    }
    return super.getChild(x, y);
  }

  @Override
  public boolean dispatchMotion(int id, boolean longClick, float pressure, int absX, int absY, TouchGesture gesture) {
    if (PopupTrigger.trackMouse(this, id, longClick, pressure, absX, absY, gesture)) {
      return true;
    }
    return super.dispatchMotion(id, longClick, pressure, absX, absY, gesture);
  }
}
