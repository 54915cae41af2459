/*
 * Option type whose createFactory returns a new PanelFactory bound to this type on every call.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PanelFactoryType extends OptionType {

    /*--- OptionType Overrides ---*/

    @Override
    public MapDataLoader.MapDataLoaderOption createFactory() {
        return new PanelFactory(this);
    }
}
