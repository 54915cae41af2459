/*
 * Option type whose factory is a QuickGameFactory built with this type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ListingType extends OptionType {
    @Override
    public QuickGameScreen.ScreenFactory createFactory() {
        return new QuickGameFactory(this);
    }
}
