/*
 * A text label that paints a filled, outlined box around itself before drawing its text.
 */
package app.proxy.ui;

import app.feature.capture.Recordable;
import app.view.core.control.Batch;
import app.ui.menu2.LabelText;

public class OutlinedTextBox extends LabelText {

  public final ServerVersionCallback owner;

  public OutlinedTextBox(ServerVersionCallback owner, Batch animationPlayer, CharSequence text) {
    super(animationPlayer, text);
    this.owner = owner;
  }

  @Override
  public void onRecordableAttached(Recordable canvas) {
    final int w = getW();
    final int h = getHeight();
    final int padding = 5;
    // The box reaches padding beyond each edge, so a 100 by 20 label gets a 110 by 30 box starting
    // at -5,-5. The -5.0F origins must stay equal to padding.
    final float dw = w + padding + padding;
    final float dh = h + padding + padding;
    // The fill and outline colors share their low 24 bits and differ only in the top byte. The
    // fill is drawn first so the outline stays on top.
    canvas.fillRect(-5.0F, -5.0F, dw, dh, 0x20ff6000);
    canvas.drawRect(-5.0F, -5.0F, dw, dh, 0xffff6000);
    // The superclass call comes last so the text is painted over the box.
    super.onRecordableAttached(canvas);
  }
}
