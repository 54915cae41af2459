/*
 * Label used as a device-id header in BanListBuilder that opens the shared copy menu when pressed.
 * An active touch inside its bounds first stores its copy text in the shared one-slot array and
 * then shows the menu at the touch point. ClipboardCopyAction then copies this id. Inactive
 * touches inside the label fall through to normal label handling.
 */
package app.accountdetails;

import app.input.TouchGesture;
import app.ui.control.MenuView;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class SearchMatchItem extends LabelText {

  private final BanListBuilder owner;
  private final MenuView action;
  private final String copyText;
  private final String[] values;

  public SearchMatchItem(BanListBuilder owner, Batch batch, CharSequence value, String[] values, String copyText, MenuView action) {
    super(batch, value);
    this.owner = owner;
    this.values = values;
    this.copyText = copyText;
    this.action = action;
  }

  @Override
  public boolean dispatchTouch(boolean hover, boolean active, int x, int y, TouchGesture gesture) {
    // Local bounds check: with height 20, y = 19 hits and y = 20 misses.
    if(hitTest(x, y)) {
      if (active) {
        // remember which entry the copy menu acts on
        values[0] = copyText;
        // The menu position is the touch point shifted by this label's left and top edges.
        showAt(action, getLeft() + x, getTop() + y);
        return true;
      }
      return super.dispatchTouch(hover, active, x, y, gesture);
    }
    return false;
  }

  @Override
  public boolean hitTest(int x, int y) {
    return (((x >= 0) && (x < getW())) && ((y >= 0) && (y < getHeight())));
  }

  @Override
  public boolean dispatchMotion(int pointerId, boolean hover, float scroll, int x, int y, TouchGesture gesture) {
    // Motion events use the superclass hit test rather than the override.
    if(super.hitTest(x, y)) {
      return super.dispatchMotion(pointerId, hover, scroll, x, y, gesture);
    }
    return false;
  }

}
