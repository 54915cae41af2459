/*
 * Factory that ProxySettingsPanelType makes for its key; each create call returns a new
 * ProxySettingsPanelContent.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ProxySettingsPanelFactoryImpl extends ProxySettingsPanel.ProxySettingsPanelFactory
{
    public final ProxySettingsPanelType owner;

    public ProxySettingsPanelFactoryImpl(ProxySettingsPanelType t1)
    {
        owner=t1;
    }

    // the content is always built on the default cache
    @Override
    public ProxySettingsPanel.ProxySettingsPanelBase create(WrapperCache cache)
    {
        return new ProxySettingsPanel.ProxySettingsPanelContent();
    }
}
