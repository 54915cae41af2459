/*
 * Port field counterpart of ProxyHostListener: its action calls the content's callback.onApply,
 * and that callback must be non-null by then.
 */
package app.proxy.ui;

import static app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent.getCallback;

import app.proxy.ui.ProxySettingsPanel.ProxySettingsPanelContent;
import app.ui.menu2.TextEditor.EditAdapter;

public class ProxyPortListener extends EditAdapter
{
    public final ProxySettingsPanelContent owner;
    public ProxyPortListener(ProxySettingsPanelContent t1)
    {
        owner=t1;
    }

    @Override
    public void onAction()
    {
        getCallback(owner).onApply();
    }
}
