/*
 * Draws the two-line outline of the dialog's decline button before the button draws its own text.
 * The outline's colour and a one-pixel downward shift both depend on the touch state.
 */
package app.ratedialog;

import app.feature.capture.Recordable;
import app.ui.menu2.Button;
import app.view.core.control.Token;

public class NeverButtonPainter extends Button {
    public final RateDialogView.RateDialogContent dialog;

    public NeverButtonPainter(RateDialogView.RateDialogContent dialog, Token textButton) {
        super(textButton);
        this.dialog = dialog;
    }

    @Override
    public void attach(Recordable drawable) {
        int w = this.getW();
        int h = this.getHeight();

        Button.State state = this.getTouchState();
        // Only PRESSED shifts the drawing down one pixel; ROLLOVER changes colour and adds the
        // translucent fill but keeps the frame in place.
        boolean isPressed = state == State.PRESSED;

        int color;
        switch (state) {
            default:
                color = 0xFF00AEF0;
                break;

            case ROLLOVER:
            case PRESSED:
                color = 0xFFFF8A00;
                // translucent fill behind the outline while hovered or pressed
                drawable.fillRect(0.0F, isPressed ? 1 : 0, w, h, 0x40FF8A00);
                break;
        }

        drawable.drawRect(0.0F, isPressed ? 1 : 0, w, h, color);
        // The second outline sits one pixel inside the first, giving a two-pixel border; when
        // pressed with h = 20 it starts at y = 2 with height 18.
        drawable.drawRect(1.0F, 1 + (isPressed ? 1 : 0), w - 2, h - 2, color);

        super.attach(drawable);
    }
}
