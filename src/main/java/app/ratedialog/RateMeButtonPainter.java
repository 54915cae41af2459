/*
 * Paints a solid background for the accept button, using one colour while hovered or pressed and
 * another otherwise, then lets the button draw its text.
 */
package app.ratedialog;

import app.feature.capture.Recordable;
import app.ui.menu2.Button;
import app.view.core.control.Token;

public class RateMeButtonPainter extends Button {
    public final RateDialogView.RateDialogContent dialog;

    public RateMeButtonPainter(RateDialogView.RateDialogContent dialog, Token textButton) {
        super(textButton);
        this.dialog = dialog;
    }

    @Override
    public void attach(Recordable canvas) {
        int w = this.getW();
        int h = this.getHeight();

        Button.State state = this.getTouchState();
        boolean isPressed = state == State.PRESSED;

        int color;
        switch (state) {
            case ROLLOVER:
            case PRESSED:
                color = 0xFFFF8A00;
                break;
            default:
                color = 0xFFFFCA13;
                break;
        }

        // The fill moves down one pixel only when PRESSED; with h = 20 it then starts at y = 1,
        // while ROLLOVER starts at y = 0.
        canvas.fillRect(0.0F, isPressed ? 1 : 0, w, h, color);

        super.attach(canvas);
    }
}
