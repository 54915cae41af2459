/*
 * Horizontal stack that, once attached to a drawing target, draws a black frame around itself. It
 * then draws the owning panel's current entry: its mesh at the entry's offset, and a title mesh
 * near the top chosen by the state of the panel's results.
 */
package app.ui.endgame;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;

public class SelectionDrawable extends LayoutFactory.HorizontalStack {

  @Override
  public void attach(Recordable target) {
    super.attach(target);

    // The frame is drawn after the stack's own attach and uses the current size. For a 300 by 200
    // panel, the outer rectangle spans 306 by 206 from -3,-3, giving a three-pixel border.
    int w = getW();
    int height = getHeight();

    /*
     * Three black rectangles, each one pixel larger, around the panel.
     */
    ((Drawer) target).fillRect(-1.0F, -1.0F, w + 2, height + 2, 0xff000000);
    ((Drawer) target).fillRect(-2.0F, -2.0F, w + 4, height + 4, 0xff000000);
    ((Drawer) target).fillRect(-3.0F, -3.0F, w + 6, height + 6, 0xff000000);

    int x, y;

    // Nothing past the frame is drawn while the panel has no current entry. A null mesh skips only
    // the body, not the title.
    if (ResultPanel.ResultPanelImpl.current(owner) != null) {
      Mesh mesh = ResultPanel.ResultPanelImpl.current(owner).getMesh();
      if (mesh != null) {
        x = ResultPanel.ResultPanelImpl.current(owner).getOffset().getX();
        y = ResultPanel.ResultPanelImpl.current(owner).getOffset().getY();
        // On narrow screens the mesh is moved further down.
        if (((ContainerView) LayoutFactory.getCachedPanel()).getW() < 800) {
          x += 0;
          y += 50;
        }
        // The target also serves as the clock, so the mesh receives the target's current time in
        // milliseconds.
        mesh.drawWithFlags(target, x, y, ((Clock) target).timeMillis());
      }
      Mesh titleMesh =
          (ResultPanel.ResultPanelImpl.getResults(owner) == null ||
           ResultPanel.ResultPanelImpl.getResults(owner).isComplete())
              ? ResultPanel.ResultPanelImpl.current(owner).getDefaultMesh()
              : ResultPanel.ResultPanelImpl.current(owner).getAltMesh();
      titleMesh.drawWithFlags(
          target,
          ((w - titleMesh.getHeight()) / 2 + 10),
          (18 - titleMesh.getWidth()),
          ((Clock) target).timeMillis());
    }

  }

  public SelectionDrawable(ResultPanel.ResultPanelImpl panel, int spacing) {
    super(spacing);
    owner = panel;
  }

  public final ResultPanel.ResultPanelImpl owner;
}
