package app.ui;

import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;

/**
 * A vertical scroller around a single view.
 */
public class VerticalPanel extends KineticScroller {

    /**
     * Creates a vertical scroller.
     * @param view the view to scroll.
     */
    public VerticalPanel(Widget view) {
        // Scrolls vertically; the second argument is passed as null.
        super(Orientation.VERTICAL, null, view);
    }
}
