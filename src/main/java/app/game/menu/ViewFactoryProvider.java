/*
 * An option type whose factory is a BoundViewFactory bound back to this provider.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ViewFactoryProvider extends OptionType {
    @Override
    public OptionsMenu.Factory createFactory() {
        return new BoundViewFactory(this);
    }
}
