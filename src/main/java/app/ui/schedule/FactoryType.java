/*
 * Option type whose createFactory returns a new ViewFactory holding this type as its owner.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost;

public final class FactoryType extends WrapperHost.ServiceContext.OptionType {
    @Override
    public EventTemplatesEditor.EventTemplatesType createFactory() {
        return new ViewFactory(this);
    }
}
