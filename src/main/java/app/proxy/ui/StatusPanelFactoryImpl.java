/*
 * Factory that StatusPanelType makes for its key; each create call builds a new StatusPanelContent
 * on the cache it receives.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class StatusPanelFactoryImpl extends StatusPanel.StatusPanelFactory
{
    public final StatusPanelType owner;

    public StatusPanelFactoryImpl(StatusPanelType t1)
    {
        owner=t1;
    }

    @Override
    public StatusPanel.StatusPanelBase create(WrapperCache cache)
    {
        return new StatusPanel.StatusPanelContent(cache);
    }
}
