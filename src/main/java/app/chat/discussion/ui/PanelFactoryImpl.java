/*
 * Creates a new PanelState in the given form context on each create call; the PanelFactoryKey it
 * came from is only stored.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.PanelPresenter.PanelBuilder;
import app.chat.discussion.ui.PanelPresenter.PanelFactory;
import app.chat.discussion.ui.PanelPresenter.PanelState;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory behind PanelFactoryKey; panels are built in the given context.
 */
public class PanelFactoryImpl extends PanelFactory {

    public final PanelFactoryKey factory;

    public PanelFactoryImpl(PanelFactoryKey factory) {
        super();
        this.factory = factory;
    }

    @Override
    public PanelBuilder create(FormContext context) {
        // Every call yields a separate PanelState with its own list and row pool.
        return new PanelState(context);
    }
}
