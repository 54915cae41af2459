/*
 * Left margin provider that returns 0 when the cached panel is at least 1000 wide and -9 when it
 * is narrower, checked on each call.
 */
package app.game.dialog;

import app.layout.wrap.MarginLayout2;
import app.ui.layouts.LayoutFactory;

public class ShrinkOffsetProvider extends MarginLayout2.LeftMarginProvider {

    public final AbstractStatusScene owner;

    public ShrinkOffsetProvider(AbstractStatusScene owner) {
        this.owner = owner;
    }

    @Override
    public int getLeftMargin(MarginLayout2 child) {
        return LayoutFactory.getCachedPanel().getW() >= 1000 ? 0 : -9;
    }

}
