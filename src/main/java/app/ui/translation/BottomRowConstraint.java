package app.ui.translation;

import app.ui.container.Widget;
import app.layout.wrap.ConstrainedLayout;
import app.ui.layouts.LayoutFactory;

/**
 * Size of the bottom row's placement, which holds the top row on narrow screens: the same 300 wide
 * the top row's box has on wide screens.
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
    // A third of the screen's height, so the key list under the row's headers has room to scroll
    // in (its scroller measures nothing); the column's rest holds the translation panel.
    return LayoutFactory.getCachedPanel().getHeight() / 3;
  }
}
