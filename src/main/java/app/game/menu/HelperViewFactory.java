/*
 * A settings menu factory kept by HelperProvider; each create builds a new SettingsMenuPopup
 * straight from the given form context.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class HelperViewFactory extends SettingsMenu.Factory {
    public final HelperProvider provider;
    public HelperViewFactory(HelperProvider t) {
        provider = t;
    }
    @Override
    public SettingsMenu.Builder create(FormContext f) {
        return new SettingsMenu.SettingsMenuPopup(f);
    }
}
