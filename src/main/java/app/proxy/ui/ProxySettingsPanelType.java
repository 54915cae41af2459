/*
 * Key under which proxy settings content is cached; createFactory returns a
 * ProxySettingsPanelFactoryImpl tied to this key.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ProxySettingsPanelType extends WrapperKey
{
    public ProxySettingsPanelType()
    {
    }

    @Override
    public ProxySettingsPanel.ProxySettingsPanelFactory createFactory()
    {
        return new ProxySettingsPanelFactoryImpl(this);
    }
}
