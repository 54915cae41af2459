package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type whose factory creates detail factories for ware screens.
 */
public final class ScreenType extends OptionType {
    /**
     * Construct a new instance of this class.
     */
    public ScreenType() {}

    @Override
    public WareScreen.DetailFactory createFactory() {
        return new WareFactory(this);
    }
}
