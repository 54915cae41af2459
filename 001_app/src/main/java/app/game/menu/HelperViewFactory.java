package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory bound to its provider; every form context gets a new helper popup.
 */
public class HelperViewFactory extends HelperMenu.Factory {
    public final HelperProvider provider;
    public HelperViewFactory(HelperProvider t) {
        provider = t;
    }
    @Override
    public HelperMenu.Builder create(FormContext f) {
        return new HelperMenu.HelperMenuPopup(f);
    }
}
