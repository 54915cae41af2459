package app.chess.ai;

import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/**
 * Vertical stack of the chess side panel in three sections: the top rows, the center rows and the
 * bottom rows. A row is placed at the end of its own section, whatever the order the sections are
 * filled in, so top rows added after the center still stand above it.
 */
public class SectionStack extends LayoutFactory.VerticalStack {
  public int topCount;
  public int centerCount;

  public SectionStack(int capacity) {
    super(capacity);
  }

  public void addTop(Widget child) {
    insertWithFlag(topCount, child, false);
    topCount++;
  }

  /**
   * An expanding center row takes the height left over by the top and bottom rows.
   */
  public void addCenter(Widget child, boolean expand) {
    insertWithFlag(topCount + centerCount, child, expand);
    centerCount++;
  }

  public void addBottom(Widget child) {
    appendChild(child);
  }
}
