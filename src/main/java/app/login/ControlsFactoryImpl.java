/*
 * Factory returned by ControlsTypeBFactory: create builds a ControlsImpl from the given form,
 * passing null for both the game context and the textures holder.
 */
package app.login;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ControlsFactoryImpl extends ControlsComponent.ControlsFactory {
    public final ControlsTypeBFactory type;

    public ControlsFactoryImpl(ControlsTypeBFactory type) {
        this.type = type;
    }

    @Override
    public ControlsComponent.ControlsBase create(FormContext form) {
        return new ControlsComponent.ControlsImpl(form, null, null);
    }
}
