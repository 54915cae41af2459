/*
 * Paints a two-layer background behind a padded child: first a rectangle over the full bounds,
 * then one inset by 2 on every side, then the superclass attach.
 */
package app.training.export;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.layout.wrap.MarginLayout;
import app.ui.container.Widget;

public class BorderedFrame extends MarginLayout {
  public final EditorPanel owner;

  public BorderedFrame(EditorPanel panel, Widget child, int padding) {
    super(child, padding);
    owner = panel;
  }

  /**
   * ctx must be a Drawer, because both fills cast it.
   */
  @Override
  public void attach(Recordable ctx) {
    ((Drawer) ctx).drawRect(0.0F, 0.0F, getW(), getHeight(),
        0x40000000);

    ((Drawer) ctx).drawRect(2.0F, 2.0F, getW() - 4, getHeight() - 4,
        0xFF5B5B5B);

    // Runs after both fills, so whatever the superclass draws lands on top of them.
    super.attach(ctx);
  }
}
