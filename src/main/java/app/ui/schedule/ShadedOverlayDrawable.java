/*
 * Margin layout that paints a translucent dark square first and then draws its wrapped widget on
 * top.
 */
package app.ui.schedule;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.MarginLayout;
import app.ui.container.Widget;
import app.ui.view.base.BaseFilter;

public class ShadedOverlayDrawable extends MarginLayout {
  public final PackInfo.PackInfoPanel packRef;

  public ShadedOverlayDrawable(
    PackInfo.PackInfoPanel packRef,
    BaseFilter filter, Widget wrapped,
    int x0, int y0, int x1, int y1
  ) {
    super(filter, wrapped, x0, y0, x1, y1);
    this.packRef = packRef;
  }

  // Draws a translucent dark square before the wrapped content.
  @Override public void attach(Recordable rec) {
    // The recordable must be a Drawer, or the cast fails.
    Drawer draw = (Drawer) rec;
    // The 42 by 42 square starts at (1, -1).
    draw.fillRect(1f,-1f,42f,42f,0x30000000);
    // The fill comes before super.attach, so the wrapped content draws over the square.
    super.attach(rec);
  }

}
