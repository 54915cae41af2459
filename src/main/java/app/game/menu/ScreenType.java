/*
 * An option type for play screens whose factory is a TypeFactory bound to this instance.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ScreenType extends OptionType {
    @Override
    public PlayScreen.TypeBase createFactory() {
        return new TypeFactory(this);
    }
}
