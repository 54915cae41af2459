package app.game.launch;

import app.games.status.ConnectionHolder;
import app.games.status.PlayMenu;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PlayMenuFactory extends PlayMenu.PlayMenuTypeBase {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public PlayMenuFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public PlayMenu.PlayMenuComponent create(FormContext context) {
        // Each play menu panel is drawn from the play sheet (gfx_play.png).
        return new PlayMenu.PlayMenuPanel(context, new ConnectionHolder(assets.getTexture33()));
    }

}
