/*
 * Type combo counterpart of the host and port listeners: a selection calls the content's
 * callback.onApply, which must already be set.
 */
package app.proxy.ui;

import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getCallback;

import app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent;
import app.ui.menu2.Dropdown.Callback;

public class ProxyTypeListener implements Callback
{
    public final ProxySettingsPanelContent owner;
    public ProxyTypeListener(ProxySettingsPanelContent t1)
    {
        owner=t1;
    }

    @Override
    public void onSelect()
    {
        getCallback(owner).onApply();
    }
}
