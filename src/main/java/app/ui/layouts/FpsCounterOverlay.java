/*
 * Shows frames per second as an outlined text label. tick runs once per frame and counts the
 * ticks. Once at least a second has passed since the last refresh, it shows the count and starts a
 * new window. Deselecting the label releases the host layout.
 */
package app.ui.layouts;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;
import font.bitmap.TextLayout;

public final class FpsCounterOverlay extends LabelText {

    public int frameCount;
    public double lastTime;

    public final TextLayout host;

    public FpsCounterOverlay(Batch batch, TextLayout host) {
        super(batch);
        this.host = host;
    }

    @Override
    public void tick(Clock timer) {
        // The check runs before this tick is counted, so at 60 ticks per second the label reads 60
        // after each full window. lastTime starts at 0, so the first tick at clock 1 s or later
        // shows 0.
        if (timer.seconds() - this.lastTime >= 1.0D) {
            this.setText(String.valueOf(frameCount));
            this.frameCount = 0;
            this.lastTime = timer.seconds();
        }

        ++frameCount;
    }

    @Override
    public void attach(ViewModel window) {
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (!selected) host.release();
    }

    @Override
    public void attach(Recordable canvas) {
        // black outline drawn by offsetting one pixel in each direction
        canvas.pushColor(0xFF000000);
        canvas.translate(-1.0F, 0.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.translate(1.0F, 0.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.translate(0.0F, -1.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.translate(0.0F, 1.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.popColor();
        // The final unshifted pass draws the text in the fill colour over the outline.
        canvas.pushColor(0xFF6EFF00);

        super.attach(canvas);

        canvas.popColor();
    }
}
