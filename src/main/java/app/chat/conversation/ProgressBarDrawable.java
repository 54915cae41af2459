/*
 * Draws extra background for a pinned post before the base stack draws its own content. When
 * menu.pinned is false it only delegates to the superclass. When it is true it fills a region
 * scaled from the widget size, then draws bracket-shaped marks along the left and right edges.
 */
package app.chat.conversation;

import app.feature.capture.Recordable;
import app.math.MathUtils;
import app.ui.layouts.LayoutFactory;
import app.ui.services.Services;

// Фон элемента, выделяющий закреплённый пост
public class ProgressBarDrawable extends LayoutFactory.HorizontalStack {
    public final ItemPresenter.ItemMenu menu;

    public ProgressBarDrawable(final ItemPresenter.ItemMenu menu, final int backgroundColor) {
        super(backgroundColor);
        this.menu = menu;
    }

    // Для закреплённого поста рисует затемнение и цветные уголки рамки
    @Override
    public void attach(final Recordable r) {
        if (menu.pinned) {
            int width = getWidth();
            int height = getHeight();
            r.setColor(-1073741824);
            r.setLineWidth(0.125F);
            // The region is eight times the widget size in each direction, e.g. a 40x20 widget
            // gives 320x160.
            Services.getInstance().getMesh().drawRegion(r, 0, 0, MathUtils.roundToInt((float) width * 8.0F), MathUtils.roundToInt(8.0F * (float) height));
            r.save();
            r.restore();
            // vstep is the bar thickness. On the left, 10-wide top and bottom bars meet a 5-wide
            // upright at x=6. On the right, 2-wide pieces sit flush with the edge, starting at
            // width-4.
            int vstep = 2;
            r.drawRect(6.0F, 0.0F, 10.0F, (float) vstep, -49408);
            r.drawRect(6.0F, 0.0F, 5.0F, (float) height, -49408);
            r.drawRect(6.0F, (float) (height - vstep), 10.0F, (float) vstep, -49408);
            r.drawRect((float) (width - vstep - vstep), 0.0F, (float) vstep, (float) vstep, -49408);
            r.drawRect((float) (width - vstep), 0.0F, (float) vstep, (float) height, -49408);
            r.drawRect((float) (width - vstep - vstep), (float) (height - vstep), (float) vstep, (float) vstep, -49408);
        }
        // Reached in both branches, so the base stack always draws.
        super.attach(r);
    }

}
