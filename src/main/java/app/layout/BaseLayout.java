package app.layout;

import app.ui.container.BaseWidget;
import app.ui.view.Measurer;

/**
 * Layout widget that ExtendedMeasurer narrows to; it adds nothing to BaseWidget.
 */
public abstract class BaseLayout extends BaseWidget {
    public BaseLayout(final Measurer peer) {
        super(peer);
    }
}
