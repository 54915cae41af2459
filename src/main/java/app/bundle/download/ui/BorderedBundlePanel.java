package app.bundle.download.ui;

import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;

/** Icon cell of the scenario dialog's header that draws a thin frame over its content. */
public class BorderedBundlePanel extends LayoutFactory.MarginPanel {

  public final ScenarioDialog.Builder owner;

  public BorderedBundlePanel(ScenarioDialog.Builder owner, Widget view, int gravity) {
    super(view, gravity);
    this.owner = owner;
  }

  /** The content is drawn first, then the four one-pixel edges of the frame on top of it. */
  @Override public void attach(Recordable batch) {
    super.attach(batch);
    Drawer drawer = (Drawer) batch;
    drawer.fillRect(0, 0, getW(), 1, 0x40000000);
    drawer.fillRect(0, getHeight() - 1, getW(), 1, 0x40000000);
    drawer.fillRect(0, 0, 1, getHeight(), 0x40000000);
    drawer.fillRect(getW() - 1, 0, 1, getHeight(), 0x40000000);
  }
}
