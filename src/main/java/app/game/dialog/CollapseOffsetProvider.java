/*
 * Bottom margin provider that reads the cached panel width on each call: 0 at 1000 or wider,
 * otherwise -9.
 */
package app.game.dialog;

import app.layout.wrap.MarginLayout2;
import app.ui.layouts.LayoutFactory;

public class CollapseOffsetProvider extends MarginLayout2.BottomMarginProvider {

    public final AbstractStatusScene owner;

    public CollapseOffsetProvider(AbstractStatusScene owner) {
        this.owner = owner;
    }

    @Override
    public int getBottomMargin(MarginLayout2 child) {
        return LayoutFactory.getCachedPanel().getW() >= 1000 ? 0 : -9;
    }

}
