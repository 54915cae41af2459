/*
 * Option type whose factory is a ControlsFactoryImpl; ControlsBase.TYPE is an instance of it.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ControlsTypeBFactory extends OptionType {
    @Override
    public ControlsComponent.ControlsFactory createFactory() {
        return new ControlsFactoryImpl(this);
    }
}
