/*
 * Menu callback that first tells the account panel's view listener the view changed, then opens
 * the given link through the AppContext instance.
 */
package app.login;

import app.chat.discussion.ui.ModeratorMenu;
import app.game.context.GameContext;
import app.nav.AppContext;

public class ControlsStateListener implements ModeratorMenu.MenuCallback {
    public final GameContext context;
    public final AccountPanel.AccountPanelImpl impl;

    public ControlsStateListener(AccountPanel.AccountPanelImpl impl, GameContext context) {
        this.impl = impl;
        this.context = context;
    }

    @Override
    public void setContent(String link) {
        // The view listener is notified before the link opens, so the panel reacts even if opening
        // hands control elsewhere.
        AccountPanel.AccountPanelImpl.getViewListener(this.impl).onViewChanged();
        AppContext.getInstance().openUrl(link);
    }
}
