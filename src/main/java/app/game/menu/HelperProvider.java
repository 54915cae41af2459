/*
 * An option type whose factory is a HelperViewFactory bound back to this provider.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class HelperProvider extends OptionType {
    @Override
    public SettingsMenu.Factory createFactory() {
        return new HelperViewFactory(this);
    }
}
