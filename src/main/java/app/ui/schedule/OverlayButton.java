/*
 * Margin layout used by PackInfoPresenter that paints a filled 42 by 42 rectangle beneath its
 * content.
 */
package app.ui.schedule;

import app.graphics.texture.Drawer;
import app.ui.container.Widget;
import app.layout.wrap.MarginLayout;
import app.ui.schedule.PackMapView.PackInfoPresenter;
import app.ui.view.base.BaseFilter;
import app.feature.capture.Recordable;

public class OverlayButton extends MarginLayout {
    public final PackInfoPresenter owner;

    public OverlayButton(final PackInfoPresenter owner,
                         final BaseFilter filter,
                         final Widget margin,
                         final int width, final int height,
                         final int x, final int y) {
        super(filter, margin, width, height, x, y);
        this.owner = owner;
    }

    /**
     * The fill comes before super.attach, so the content is drawn over the rectangle. The cast
     * requires the recordable passed in to be a Drawer.
     */
    @Override
    public void attach(final Recordable data) {
        ((Drawer) data).fillRect(1f, -1f, 42f, 42f, 0x30000000);
        super.attach(data);
    }
}
