/*
 * Factory that creates EventTemplatesEditor.EventTemplatesPanel from a form context, keeping its
 * FactoryType in owner, which create does not read.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost;

public class ViewFactory extends EventTemplatesEditor.EventTemplatesType {

    public final FactoryType owner;

    public ViewFactory(FactoryType type) {
        this.owner = type;

    }

    @Override
    public EventTemplatesEditor.EventTemplatesPresenter create(WrapperHost.FormContext context) {
        return new EventTemplatesEditor.EventTemplatesPanel(context);
    }

}
