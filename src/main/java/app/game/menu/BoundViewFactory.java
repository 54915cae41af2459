/*
 * An OptionsMenu factory that keeps the ViewFactoryProvider that made it and builds each
 * OptionsMenuPopup straight from the given form context.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class BoundViewFactory extends OptionsMenu.Factory {
    public final ViewFactoryProvider provider;
    public BoundViewFactory(ViewFactoryProvider t) {
        provider = t;
    }
    @Override
    public OptionsMenu.Builder create(FormContext f) {
        return new OptionsMenu.OptionsMenuPopup(f);
    }
}
