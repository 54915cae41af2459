package app.login;

import app.chat.ui.LinkView;
import app.game.context.GameContext;
import app.nav.AppContext;

public class ControlsStateListener implements LinkView.LinkListener {
    public final GameContext context;
    public final AccountPanel.AccountPanelImpl impl;

    public ControlsStateListener(AccountPanel.AccountPanelImpl impl, GameContext context) {
        this.impl = impl;
        this.context = context;
    }

    /**
     * Dismisses first, then opens the link through the navigator's link handler.
     */
    @Override
    public void onLinkClicked(String link) {
        AccountPanel.AccountPanelImpl.getViewListener(this.impl).onViewChanged();
        AppContext.getInstance().openUrl(link);
    }
}
