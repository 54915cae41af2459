package app.chat.discussion.ui;

import app.chat.discussion.ui.PanelPresenter.PanelBuilder;
import app.chat.discussion.ui.PanelPresenter.PanelFactory;
import app.chat.discussion.ui.PanelPresenter.PanelState;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory behind PanelFactoryKey; the given context is not passed on, so panels are always built
 * with FormHost.DEFAULT.
 */
public class PanelFactoryImpl extends PanelFactory {

    public final PanelFactoryKey factory;

    public PanelFactoryImpl(PanelFactoryKey factory) {
        super();
        this.factory = factory;
    }

    @Override
    public PanelBuilder create(FormContext context) {
        return new PanelState();
    }
}
