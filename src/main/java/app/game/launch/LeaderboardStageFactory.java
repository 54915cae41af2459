package app.game.launch;

import app.cache.report.GamePanel;
import app.cache.report.IconSet;
import app.ui.widget.wrapper.ContextHolder;

/**
 * Builds the lobby's game rows (GamePanel renderers) over the icon strip of the game options'
 * legend, the menu's inventory annotations.
 */
public class LeaderboardStageFactory extends GamePanel.TypeProvider {
    public final ScreenPresenter owner;
    public final MenuAssets store;

    public LeaderboardStageFactory(ScreenPresenter owner, MenuAssets store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public GamePanel.PanelBase create(ContextHolder.FormContext context) {
        return new GamePanel.Renderer(context, new IconSet(MenuAssets.getInventoryAnnotations(store)));
    }
}
