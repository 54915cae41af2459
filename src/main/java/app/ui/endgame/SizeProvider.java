/*
 * Supplies the result panel's size budget from the cached panel's width. At 800 wide or more it
 * allows 740 by 420, and below that 520 by 600, so narrow screens get a narrower but taller area.
 */
package app.ui.endgame;

import app.layout.wrap.ConstrainedLayout;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

public class SizeProvider implements ConstrainedLayout.OffsetProvider {

  @Override
  public int getWidthBudget(Widget widget) {
    if (((ContainerView) LayoutFactory.getCachedPanel()).getW() >= 800) {
      return 740;
    }
    return 520;
  }

  @Override
  public int getHeightBudget(Widget widget) {
    if (((ContainerView) LayoutFactory.getCachedPanel()).getW() >= 800) {
      return 420;
    }
    return 600;
  }

  public SizeProvider(ResultPanel.ResultPanelImpl panel) {
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;

}
