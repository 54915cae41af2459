/*
 * Keeps the proxy settings fields in step with the default-proxy toggle. It runs when the toggle
 * is clicked, and again at the end of every ProxySettingsPanelContent.update, reading the
 * content's widgets and stored proxy through its static getters.
 */
package app.proxy.ui;

import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getEnabledCheck;
import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getHostField;
import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getPortField;
import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getProxy;
import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getTypeCombo;

import app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent;
import app.ui.state.ActivationState;
import app.ui.menu2.ToggleButton2.CheckedAdapter;

public class ProxyFieldsUpdater extends CheckedAdapter
{
    public final ProxySettingsPanelContent owner;

    public ProxyFieldsUpdater(ProxySettingsPanelContent t1)
    {
        owner=t1;
    }

    // while the default proxy is checked, the fields show it and stay locked
    @Override
    public void onClick()
    {
        // update unchecks the box whenever it stores a null proxy, so this branch reads a proxy
        // that update has set.
        if (getEnabledCheck(owner).isChecked())
        {
            getTypeCombo(owner).setState(ActivationState.DISABLED);
            getHostField(owner).setState(ActivationState.DISABLED);
            getPortField(owner).setState(ActivationState.DISABLED);

            // selectItem takes the type's ordinal, which matches the item index only while
            // ProxyType.getAll() lists types in ordinal order.
            getTypeCombo(owner).selectItem(getProxy(owner).getType().ordinal());
            // A null host shows as an empty field. A negative port shows as empty text, so -1
            // gives "" while 8080 gives "8080".
            getHostField(owner).setText(getProxy(owner).getHost()!=null?getProxy(owner).getHost():"");
            getPortField(owner).setText(getProxy(owner).getPort()>=0?String.valueOf(getProxy(owner).getPort()):"");
        }
        else
        {
            getTypeCombo(owner).setState(ActivationState.ENABLED);
            getHostField(owner).setState(ActivationState.ENABLED);
            getPortField(owner).setState(ActivationState.ENABLED);
        }
    }
}
