/*
 * Label that paints a box behind its text in the colour held by a ModeIndicatorImpl. It reads that
 * colour on every attach, so a later setMode shows on the next paint.
 */
package app.ui.dialog2;

import app.feature.capture.Recordable;
import app.ui.dialog2.ModeIndicator.ModeIndicatorImpl;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class BorderedFrame extends LabelText {
    public final ModeIndicatorImpl indicator;

    public BorderedFrame(ModeIndicatorImpl indicator, Batch view) {
        super(view);
        this.indicator = indicator;
    }

    @Override
    public void attach(Recordable recordable) {
        int w = getW();
        int h = getHeight();
        // Translucent fill in the indicator colour, then an opaque outline
        int color = ModeIndicatorImpl.getColor(this.indicator) & 0x20FFFFFF;
        recordable.fillRect(0.0f, 0.0f, w, h, color);
        recordable.drawRect(0.0f, 0.0f, w, h, ModeIndicatorImpl.getColor(this.indicator));
        // The text is drawn last, over the fill and the outline.
        super.attach(recordable);
    }
}
