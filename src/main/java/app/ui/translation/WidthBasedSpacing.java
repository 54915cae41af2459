package app.ui.translation;

import app.ui.container.Widget;
import app.layout.wrap.ConstrainedLayout;

/**
 * Uses a wider column when the container is at least 600 wide.
 */
public class WidthBasedSpacing implements ConstrainedLayout.OffsetProvider {

  public final ManageSubmissions.SubmissionsContent owner;

  /**
   * @param owner The content whose container width is used.
   */
  public WidthBasedSpacing(final ManageSubmissions.SubmissionsContent owner) {
    this.owner = owner;
  }

  /**
   * The column width depends on the container, not the item: 160 at widths of 600 or more,
   * otherwise 130. For example, width 599 gives 130.
   */
  public int getWidthBudget(final Widget item) {
    return ManageSubmissions.SubmissionsContent.getList(owner).getW() >= 600 ? 160 : 130;
  }

  public int getHeightBudget(final Widget item) {
    // Height is measured at the same column width, and a null item is 0 high.
    return item != null ? item.measureHeight(getWidthBudget(item)) : 0;
  }
}
