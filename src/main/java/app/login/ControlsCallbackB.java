/*
 * Relays a clan panel action to an account panel: onAction fetches the impl's view listener and
 * calls its onViewChanged on every action.
 */
package app.login;

import app.clan.ui.ClanPanel3;

public class ControlsCallbackB implements ClanPanel3.ClanPanelCallback {
    public final AccountPanel.AccountPanelImpl impl;

    public ControlsCallbackB(AccountPanel.AccountPanelImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onAction() {
        AccountPanel.AccountPanelImpl.getViewListener(this.impl).onViewChanged();
    }
}
