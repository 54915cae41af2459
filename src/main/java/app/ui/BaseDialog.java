package app.ui;

import app.ui.container.Widget;
import app.ui.dialog2.SelectionView;

/**
 * A selection view with a default background color.
 */
public class BaseDialog extends SelectionView {

    /**
     * Creates the view without content
     * and with the default background color.
     */
    public BaseDialog() {
        // Content is null with a faint white background whose alpha is 0x0A.
        this(null, 0x0AFFFFFF);
    }

    /**
     * Creates the view
     * with the default background color.
     */
    public BaseDialog(Widget view) {
        // Uses the same faint default background as the empty constructor.
        this(view, 0x0AFFFFFF);
    }

    /**
     * Creates the view.
     * @param view the optional view to display.
     * @param backgroundColor the background color to use.
     */
    public BaseDialog(Widget view, int backgroundColor) {
        super(view, backgroundColor);
    }
}
