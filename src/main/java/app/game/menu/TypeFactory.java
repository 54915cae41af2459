/*
 * The play screen factory for ScreenType; each create builds a ScreenImpl on the given form
 * context with no Layout.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class TypeFactory extends PlayScreen.TypeBase {
    public final ScreenType provider;
    public TypeFactory(ScreenType t) {
        provider = t;
    }
    @Override
    public PlayScreen.ScreenBase create(FormContext f) {
        return new PlayScreen.ScreenImpl(f);
    }
}
