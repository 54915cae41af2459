package app.chat.discussion.ui;

import app.input.TouchGesture;
import app.translator.settings.PopupTrigger;
import app.ui.style.Handler;
import app.ui.view.Node;
import app.ui.view.widget.MessageList;

public class MessageListView extends MessageList {

  public final ChatPanel.ChatPanelImpl holder;

  public MessageListView(ChatPanel.ChatPanelImpl impl, Handler handler) {
    super(handler);
    holder = impl;
  }

  @Override
  public boolean onTouch(boolean longClick, boolean down, int absX, int absY, TouchGesture gesture) {
    // A press the popup trigger claims is consumed and never reaches the list's own touch
    // handling.
    if (PopupTrigger.trackPress(this, longClick, down, absX, absY)) {
      return true;
    }
    return super.onTouch(longClick, down, absX, absY, gesture);
  }

  @Override
  public Node getChild(int x, int y) {
    // Any point inside the bounds hits this view itself, so child nodes never receive hits there.
    if (x >= 0 && y >= 0 && x < getW() && y < getH()) {
      return this;
    }
    return super.getChild(x, y);
  }

  @Override
  public boolean onTouch(int id, boolean longClick, float pressure, int absX, int absY, TouchGesture gesture) {
    // Multi-pointer variant; the popup trigger gets the event first, exactly as in the press
    // overload.
    if (PopupTrigger.trackMouse(this, id, longClick, pressure, absX, absY, gesture)) {
      return true;
    }
    return super.onTouch(id, longClick, pressure, absX, absY, gesture);
  }
}
