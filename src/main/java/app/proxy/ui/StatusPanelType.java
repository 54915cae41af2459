/*
 * Key under which status panel content is cached; its factory is a StatusPanelFactoryImpl tied to
 * this key.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class StatusPanelType extends WrapperKey
{
    public StatusPanelType()
    {
    }

    @Override
    public StatusPanel.StatusPanelFactory createFactory()
    {
        return new StatusPanelFactoryImpl(this);
    }
}
