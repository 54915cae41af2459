/*
 * Turns the settings content's apply signal into a call to the panel listener's onChanged; when no
 * listener is set, the signal is dropped.
 */
package app.proxy.ui;

import static app.proxy.ui.ProxySettingsPanel.getListener;

import app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelBase.ProxySettingsCallback;

public class ProxyChangeListener implements ProxySettingsCallback
{
    public final ProxySettingsPanel owner;
    public ProxyChangeListener(ProxySettingsPanel t1)
    {
        owner=t1;
    }

    @Override
    public void onApply()
    {
        if (getListener(owner)!=null)
            getListener(owner).onChanged();
    }
}
