/*
 * Top margin provider: on compact screens it returns the screen's compact margin, otherwise 5 when
 * the cached panel is at least 1000 wide and -6 below. Recomputed on every call.
 */
package app.game.dialog;

import app.layout.wrap.MarginLayout2;
import app.ui.layouts.LayoutFactory;

public class ExpandOffsetProvider extends MarginLayout2.TopMarginProvider {

    public final AbstractStatusScene owner;

    public ExpandOffsetProvider(AbstractStatusScene owner) {
        this.owner = owner;
    }

    @Override
    public int getTopMargin(MarginLayout2 child) {
        if (LayoutFactory.getCachedPanel().getScreen().isCompact()) {
            return LayoutFactory.getCachedPanel().getScreen().compactMargin();
        } else {
            return LayoutFactory.getCachedPanel().getW() >= 1000 ? 5 : -6;
        }
    }

}
