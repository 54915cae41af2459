/*
 * Option type whose factory is a PanelFactoryImpl bound to this type instance.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ControlsTypeAFactory extends OptionType {
    @Override
    public OptionsPage.OptionsPanelType createFactory() {
        return new PanelFactoryImpl(this);
    }
}
