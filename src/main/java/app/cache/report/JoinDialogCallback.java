/*
 * On click, runs a ProcessCallback only through the version guard for the page's spec; the stored
 * renderer, page and game are read later by ProcessCallback and PostAcceptCallback.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.game.model.Page;
import app.ui.dialog2.MenuButton;
import app.version2.VersionGuard;

public class JoinDialogCallback implements MenuButton.ClickListener {
    public JoinDialogCallback(GamePanel.Renderer scoreListRenderer, Page score1, GameContext gameContext) {
        this.game = gameContext;
        this.page = score1;
        this.renderer = scoreListRenderer;
    }

    public void onClick() {
        VersionGuard.CompatibleAction callback = new ProcessCallback(this);

        // The callback keeps a reference to this listener, so the page and renderer it uses are
        // those given at construction.
        VersionGuard.runIfCompatible(page.getSpec(), callback);
    }

    public final GamePanel.Renderer renderer;
    public final Page page;
    public final GameContext game;
}
