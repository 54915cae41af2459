package app.ui.schedule;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.MarginLayout;
import app.ui.container.Widget;
import app.ui.view.base.BaseFilter;

/**
 * Margin layout that paints a translucent shade behind the ware screen's status image, as
 * ShadedOverlayDrawable does for the pack info panel.
 */
public class TemplateRenderer extends MarginLayout {
  public final WareScreen.Content owner;

  public TemplateRenderer(
    WareScreen.Content owner,
    BaseFilter filter, Widget wrapped,
    int x0, int y0, int x1, int y1
  ) {
    super(filter, wrapped, x0, y0, x1, y1);
    this.owner = owner;
  }

  // Draws a translucent dark square before the wrapped content.
  @Override public void attach(Recordable rec) {
    Drawer draw = (Drawer) rec;
    draw.fillRect(1f,-1f,42f,42f,0x30000000);
    super.attach(rec);
  }

}
