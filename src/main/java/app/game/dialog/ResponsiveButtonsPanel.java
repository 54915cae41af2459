/*
 * Each tick, switches the paged list panel between wide and narrow layouts by the cached panel's
 * width, then passes the clock's seconds to the panel's onScale.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.mesh.layout.Compass;
import app.mesh.layout.VerticalGravity;
import app.ui.container.ContainerView;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layouts.LayoutFactory;
import app.view.core.state.Column;

public class ResponsiveButtonsPanel extends SingleChildAdapterLayout {

  public final PagedListPanel panel;

  public ResponsiveButtonsPanel(PagedListPanel panel, Column column) {
    super(column);
    this.panel = panel;
  }

  @Override
  public void tick(Clock reader) {
    super.tick(reader);

    // At a width of 800 or more (say 1024), the list area is placed at the top and its top offset
    // is the selected index, or 0 with no selection. Below 800 it is placed at the bottom and its
    // bottom offset is the focus index. The unused offset is zeroed so a width change leaves no
    // stale value.
    if (((ContainerView) LayoutFactory.getCachedPanel()).getW() >= 800) {
      this.panel.setCompass(Compass.WIDE);
      PagedListPanel.getListArea(this.panel).setVerticalPlacement(VerticalGravity.TOP);

      if (LayoutFactory.getCachedPanel().getLayoutState().hasSelection())
        PagedListPanel.getListView(this.panel).setTop(LayoutFactory.getCachedPanel().getLayoutState().getSelectedIndex());
      else
        PagedListPanel.getListView(this.panel).setTop(0);

      PagedListPanel.getListView(this.panel).setBottom(0);
    }
    else {
      this.panel.setCompass(Compass.NARROW);
      PagedListPanel.getListArea(this.panel).setVerticalPlacement(VerticalGravity.BOTTOM);

      if (LayoutFactory.getCachedPanel().getLayoutState().hasFocus())
        PagedListPanel.getListView(this.panel).setBottom(LayoutFactory.getCachedPanel().getLayoutState().getFocusIndex());
      else
        PagedListPanel.getListView(this.panel).setBottom(0);

      PagedListPanel.getListView(this.panel).setTop(0);
    }

    this.panel.onScale(reader.seconds());
  }
}
