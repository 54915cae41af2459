/*
 * Key under which detail panel content is cached; its factory is a DetailPanelFactoryImpl tied to
 * this key.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class DetailPanelType extends WrapperKey
{
    public DetailPanelType()
    {
    }

    @Override
    public DetailPanel.DetailPanelFactory createFactory()
    {
        return new DetailPanelFactoryImpl(this);
    }
}
