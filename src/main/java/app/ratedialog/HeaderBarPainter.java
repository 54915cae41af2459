/*
 * Paints a header background behind its wrapped widget, then lets the widget draw on top of it.
 */
package app.ratedialog;

import app.feature.capture.Recordable;
import app.layout.wrap.PlacementWidget;
import app.ui.container.Widget;

public class HeaderBarPainter extends PlacementWidget {
    public final RateDialogView.RateDialogContent dialog;

    public HeaderBarPainter(final RateDialogView.RateDialogContent dialog, Widget widget) {
        super(widget);
        this.dialog = dialog;
    }

    @Override
    public void attach(Recordable canvas) {
        int w = this.getW();
        int h = this.getHeight();

        // Later fills cover earlier ones; for h = 40 the top band spans rows 0–29 and the bottom
        // stripe rows 37–39.
        canvas.fillRect(0.0F, 0.0F, w, h, 0xFF005B86);
        canvas.fillRect(0.0F, 0.0F, w, 30, 0xFF0077AE);
        canvas.fillRect(0.0F, h - 3, w, 3, 0xFFEE1C24);

        super.attach(canvas);
    }
}
