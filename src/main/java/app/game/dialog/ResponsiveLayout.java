/*
 * Stack group that, after its base tick, picks which of the menu's two page rows to show from the
 * cached panel's width. It then passes the clock's seconds to the menu's onScale.
 */
package app.game.dialog;

import app.feature.capture.Clock;
import app.layout.wrap.StackGroup;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class ResponsiveLayout extends StackGroup {
    public final PageListMenu menu;

    public ResponsiveLayout(PageListMenu pageListMenu, Widget... widgetArr) {
        super(widgetArr);
        this.menu = pageListMenu;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // At 800 px or wider the icon row's parent is shown and the label row's parent is hidden;
        // below 800 px it is the reverse. Toggling the parents hides each row together with its
        // textured adapter layout.
        if (((ContainerView) LayoutFactory.getCachedPanel()).getWidth() >= 800) {
            ((Widget) PageListMenu.getPageRow(this.menu).getParent()).setVisibility(Visibility.VISIBLE);
            ((Widget) PageListMenu.getLabelRow(this.menu).getParent()).setVisibility(Visibility.HIDDEN);
        } else {
            ((Widget) PageListMenu.getPageRow(this.menu).getParent()).setVisibility(Visibility.HIDDEN);
            ((Widget) PageListMenu.getLabelRow(this.menu).getParent()).setVisibility(Visibility.VISIBLE);
        }
        this.menu.onScale(clock.seconds());
    }
}
