package app.bundle.download.ui;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/** Image cell of a dialog that fills its bounds before drawing its content. */
public class ImageElement extends LayoutFactory.MarginPanel {

  public final ScenarioDialog.Builder owner;

  public ImageElement(ScenarioDialog.Builder owner, Widget view, int gravity) {
    super(view, gravity);
    this.owner = owner;
  }

  /**
   * The translucent rectangle covers the full cell before the superclass draws, so the content
   * always sits on top of it; swapping the two calls would hide the content.
   */
  @Override public void attach(Recordable batch) {
    ((Drawer) batch).fillRect(0, 0, getW(), getHeight(), 0x40000000);
    super.attach(batch);
  }
}
