package app.ui.translation;

import app.ui.container.Widget;
import app.layout.wrap.ConstrainedLayout;

/**
 * Size of the bottom row's placement, which holds the top row on narrow screens: the same 300 the
 * top row's box has on wide screens.
 */
public class BottomRowConstraint implements ConstrainedLayout.OffsetProvider {

  public final OptionsScreen.OptionsContent owner;

  /**
   * @param owner The options content whose top row is placed.
   */
  public BottomRowConstraint(final OptionsScreen.OptionsContent owner) {
    this.owner = owner;
  }

  public int getWidthBudget(final Widget item) {
    return 300;
  }

  public int getHeightBudget(final Widget item) {
    // Height is measured at the same width, and a null item is 0 high.
    return item != null ? item.measureHeight(getWidthBudget(item)) : 0;
  }
}
