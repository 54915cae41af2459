/*
 * Refreshes its label from tick, which checks the clock every frame but formats the memory figure
 * only once at least a second has passed. Drawing repeats the label four times in black, shifted
 * one pixel left, right, up and down, and then once unshifted in the fill colour. Attaching to a
 * window does nothing.
 */
package app.ui.layouts;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.format.number.DataSizeFormat;
import app.nav.AppContext;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;
import font.bitmap.TextLayout;

/**
 * Shows the app config's used memory in binary MB with one decimal, refreshed at most once a
 * second.
 */
public final class MemoryOverlay extends LabelText {

    public double lastTime;

    public final TextLayout host;

    public MemoryOverlay(Batch batch, TextLayout host) {
        super(batch);
        this.host = host;
    }

    @Override
    public void tick(Clock timer) {
        // lastTime starts at 0, so the first refresh waits until the clock reads at least 1 s.
        // Each later refresh comes at least a second after the previous one.
        if (!(timer.seconds() - lastTime >= 1.0)) return;

        this.setText(DataSizeFormat.BINARY.formatWithUnit(AppContext.getInput().appConfig().getMemoryUsed(),
            DataSizeFormat.DataSizeUnit.MB, 1));
        // lastTime takes the current time rather than adding one second, so a late frame pushes
        // back every later refresh.
        lastTime = timer.seconds();
    }

    @Override
    public void attach(ViewModel window) {
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Deselecting releases the host layout.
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
        // The last, unshifted pass draws the text in the fill colour over the black outline.
        canvas.pushColor(0xFFFFFF00);

        super.attach(canvas);

        canvas.popColor();
    }
}
