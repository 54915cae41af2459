/*
 * Before attaching its content, draws white connector lines onto the canvas: a bracket spanning x
 * 171 to 425, plus a vertical line at x 296. The drawing depends on whether the panel has a unit
 * and whether actionPanel has children.
 */
package app.ui.dialog;

import app.audio.SoundBank;
import app.feature.capture.Recordable;
import app.layout.wrap.MinSizeLayout2;
import app.ui.container.Widget;

/**
 * Draws outline
 */
public class CostPanel extends MinSizeLayout2 {
  public final TileActionPanel panel;

  public CostPanel(final TileActionPanel panel, final Widget face, final int minimumWidth, final int minimumHeight) {
    super(face, minimumWidth, minimumHeight);
    this.panel = panel;
  }

  @Override
  public void attach(final Recordable canvas) {
    final int chColor = 0xffffffff;

    canvas.drawLine(171, 70, 425, 70, chColor);
    canvas.drawLine(171, 70, 171, 80, chColor);
    canvas.drawLine(425, 70, 425, 80, chColor);

    int innerHeight = 75;

    // With a unit, a diagonal and an image are added and the vertical line ends at 75. Without a
    // unit, the vertical line runs down to 198.
    if (TileActionPanel.getUnit(panel) != null) {
      canvas.drawLine(171, 70, 155, 54, chColor);
      canvas.draw(SoundBank.getImage(), 293, 75);
    } else {
      innerHeight = 198;
    }

    int cx = 296;
    if (panel.actionPanel.getChildCount() > 0) canvas.drawLine(cx, 31, cx, innerHeight, chColor);
    else canvas.drawLine(cx, 70, cx, innerHeight, chColor);

    // super.attach runs after the lines, so the face is attached after they are drawn.
    super.attach(canvas);
  }
}
