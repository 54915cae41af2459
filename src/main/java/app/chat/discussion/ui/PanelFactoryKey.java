/*
 * Option key whose createFactory returns a new PanelFactoryImpl holding this key on each call.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.PanelPresenter.PanelFactory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PanelFactoryKey extends OptionType {

    @Override
    public PanelFactory createFactory() {
        return new PanelFactoryImpl(this);
    }
}
