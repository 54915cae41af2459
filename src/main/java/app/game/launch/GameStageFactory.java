package app.game.launch;

import app.cache.report.GameSetupPanel;
import app.cache.report.IconSet;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the game setup view with its icons from the menu's game sheet (gfx_game.png).
 */
public class GameStageFactory extends GameSetupPanel.TypedBase {
    public final ScreenPresenter owner;
    public final MenuAssets store;

    public GameStageFactory(ScreenPresenter owner, MenuAssets store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new GameSetupPanel.SetupView(context, new IconSet(store.getTexture35()));
    }
}
