/*
 * Factory that DetailPanelType makes for its key; each create call builds a new DetailPanelContent
 * on the cache it is given.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class DetailPanelFactoryImpl extends DetailPanel.DetailPanelFactory
{
    public final DetailPanelType owner;

    public DetailPanelFactoryImpl(DetailPanelType t1)
    {
        owner=t1;
    }

    @Override
    public DetailPanel.DetailPanelBase create(WrapperCache cache)
    {
        return new DetailPanel.DetailPanelContent(cache);
    }
}
