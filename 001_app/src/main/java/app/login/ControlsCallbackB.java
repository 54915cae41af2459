package app.login;

import app.chat.model.view.StatusView;

/**
 * Dismisses the account panel on click. A dismiss listener must be set beforehand.
 */
public class ControlsCallbackB implements StatusView.Callback {
    public final AccountPanel.AccountPanelImpl impl;

    public ControlsCallbackB(AccountPanel.AccountPanelImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onClick() {
        AccountPanel.AccountPanelImpl.getViewListener(this.impl).onViewChanged();
    }
}
