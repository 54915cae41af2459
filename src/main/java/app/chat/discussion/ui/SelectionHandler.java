/*
 * Button whose input handling depends on its state. When it is enabled, a touch or motion event is
 * consumed exactly when its point hits the button, and it is not passed to Button. In any other
 * state, Button handles the event.
 */
package app.chat.discussion.ui;

import app.input.TouchGesture;
import app.ui.menu2.Button;
import app.ui.state.WidgetState;
import app.view.core.control.Token;

public class SelectionHandler extends Button {

  private final ClanMembersPanel.Impl page;

  public SelectionHandler(ClanMembersPanel.Impl page, Token token) {
    super(token);
    this.page = page;
  }

  @Override
  public boolean dispatchTouch(
      boolean multi, boolean long_click, int x, int y, TouchGesture g) {
    if (getState() == WidgetState.ENABLED) {
      if (hitTest(x, y)) {
        return true;
      }
      return false;
    }
    return super.dispatchTouch(multi, long_click, x, y, g);
  }

  @Override
  public boolean dispatchMotion(int i, boolean b, float x, int y, int z, TouchGesture g) {
    if (getState() == WidgetState.ENABLED) {
      if (hitTest(y, z)) {
        return true;
      }
      return false;
    }
    return super.dispatchMotion(i, b, x, y, z, g);
  }

}
