/*
 * Supplies the dashboard's ConstrainedLayout with pixel budgets taken from the cached panel's
 * current size, so both values follow the panel each time they are asked for.
 */
package app.proxy.ui;

import app.proxy.ui.ServerDashboard.ServerDashboardImpl;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.layout.wrap.ConstrainedLayout;

/**
 * The Server Dashboard size provider in pixel count.
 *
 */
public class DashboardSizeProvider implements ConstrainedLayout.OffsetProvider {

  public final ServerDashboardImpl listener;

  public DashboardSizeProvider(ServerDashboardImpl listener) {
    this.listener = listener;
  }

  @Override
  public int getWidthBudget(Widget widget) {
    // Width is the panel width capped at 700, minus 20. A 1024-wide panel gives 680, and a
    // 500-wide panel gives 480.
    int window = LayoutFactory.getCachedPanel().getW();
    if (window > 700) {
      window = 700; // Max
    }
    return window - 20;
  }

  @Override
  public int getHeightBudget(Widget widget) {
    int window = LayoutFactory.getCachedPanel().getHeight();
    // Above 600, the height adds half the excess to 410, using integer division. A height of 800
    // gives 510, and 801 also gives 510. A height of 600 or less stays at 410.
    if (window > 600) {
      return (window - 600) / 2 + 410;
    }
    return 410;
  }
}
