/*
 * Shows its fixed label with a black one-pixel outline only while the world keyboard exists and
 * its state reports both held and ready. Attaching to a window does nothing, and deselecting
 * releases the host layout.
 */
package app.ui.layouts;

import app.input.Keyboard;
import app.nav.AppContext;
import app.feature.capture.Recordable;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;
import font.bitmap.TextLayout;

public final class ThreadStatusOverlay extends LabelText {

    public final TextLayout host;

    public ThreadStatusOverlay(Batch batch, CharSequence text, TextLayout layout) {
        super(batch, text);
        host = layout;
    }

    @Override
    public void attach(ViewModel window) {}

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (!selected) host.release();
    }

    @Override
    public void attach(Recordable canvas) {
        Keyboard keyboard = AppContext.getWorld().keyboard();
        // Any failed check here draws nothing for this frame.
        if (keyboard == null) return;
        if (!keyboard.getState().isHeld()) return;
        if (!keyboard.getState().isReady()) return;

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

        // Unlike the other overlays, no fill colour is pushed after the outline, so the last pass
        // draws with the canvas colour left after popColor.
        canvas.popColor();

        super.attach(canvas);
    }
}
