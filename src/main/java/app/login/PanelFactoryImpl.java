package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Builds an OptionsPanel on the given form.
 */
public class PanelFactoryImpl extends OptionsPage.OptionsPanelType {
    public final ControlsTypeAFactory type;

    public PanelFactoryImpl(ControlsTypeAFactory type) {
        this.type = type;
    }

    @Override
    public OptionsPage.OptionsPanelBase create(FormContext form) {
        return new OptionsPage.OptionsPanel(form);
    }
}
