/*
 * Horizontal stack that decides again on every tick which moderator menu parts are shown, based on
 * its own width.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.ModeratorMenu.ModeratorMenuImpl;
import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class ListLayer extends LayoutFactory.HorizontalStack {

    public final ModeratorMenuImpl holder;

    public ListLayer(ModeratorMenuImpl holder, int flags) {
        super(flags);
        this.holder = holder;
    }

    @Override
    public void tick(Clock a_Time) {
        super.tick(a_Time);

        // Below 500 wide, header and list are never both shown: if both are visible the list is
        // hidden, and the loading label is shown. At 500 or more all three switch back. For
        // example, width 480 with both visible leaves only the header.
        if (getW() < 500) {
            if (ModeratorMenuImpl.getHeader(holder).getVisibility().isVisible() && ModeratorMenuImpl.getList(holder).getVisibility().isVisible()) {
                ModeratorMenuImpl.getList(holder).setVisibility(Visibility.HIDDEN);
            }
            ModeratorMenuImpl.getLoadingLabel(holder).setVisibility(Visibility.VISIBLE);
        } else {
            ModeratorMenuImpl.getHeader(holder).setVisibility(Visibility.VISIBLE);
            ModeratorMenuImpl.getList(holder).setVisibility(Visibility.VISIBLE);
            ModeratorMenuImpl.getLoadingLabel(holder).setVisibility(Visibility.HIDDEN);
        }
    }
}
