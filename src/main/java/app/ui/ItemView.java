package app.ui;

import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;

/**
 * A frame layout holding a single item view.
 */
public class ItemView extends SingleChildFrameLayout {

    /**
     * Creates a view for an item.
     * @param view the view to hold.
     */
    public ItemView(Widget view) {
        // The given view becomes the only child of this frame layout.
        super(view);
    }
}
