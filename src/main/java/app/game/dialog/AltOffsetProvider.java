/*
 * Supplies a bottom margin from the cached panel: the screen's wide margin on wide screens,
 * otherwise 0 when the panel is at least 1000 wide and -22 below that.
 */
package app.game.dialog;

import app.layout.wrap.MarginLayout2;
import app.ui.layouts.LayoutFactory;

public class AltOffsetProvider extends MarginLayout2.BottomMarginProvider {

    public final AbstractStatusScene owner;

    public AltOffsetProvider(AbstractStatusScene owner) {
        this.owner = owner;
    }

    @Override
    public int getBottomMargin(MarginLayout2 child) {
        if (LayoutFactory.getCachedPanel().getScreen().isWide()) {
            return LayoutFactory.getCachedPanel().getScreen().wideMargin();
        } else {
            return LayoutFactory.getCachedPanel().getW() >= 1000 ? 0 : -22;
        }
    }

}
