/*
 * Margin layout for the result panel that picks its margins from the cached panel's width on every
 * tick.
 */
package app.ui.endgame;

import app.feature.capture.Clock;
import app.layout.wrap.MarginLayout;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.view.base.BaseFilter;

public class LayoutOverlay extends MarginLayout {

  @Override
  public void tick(Clock clock) {
    if (((ContainerView) LayoutFactory.getCachedPanel()).getW() >= 800) {
      setMargins(80, 60, 20, 0);
    } else {
      setMargins(2, 2, 20, 0);
    }

    // Margins are set before the inherited tick so that pass already uses them. At a width of 800
    // or more the larger set applies.
    super.tick(clock);
  }

  public LayoutOverlay(ResultPanel.ResultPanelImpl panel, BaseFilter filter, Widget widget) {
    super(filter, widget);
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;
}
