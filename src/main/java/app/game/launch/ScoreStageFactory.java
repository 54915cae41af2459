package app.game.launch;

import app.login.ControlsHolderC;
import app.login.TranslationScreen;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the translation screen from the menu's language sheet (gfx_comm_lang.png).
 */
public class ScoreStageFactory extends TranslationScreen.TypedHandler {
    public final ScreenPresenter owner;
    public final MenuAssets store;

    public ScoreStageFactory(ScreenPresenter owner, MenuAssets store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new TranslationScreen.TranslationLoader(context, GameLauncher.getGameContext(),
                new ControlsHolderC(store.getTexture25()));
    }
}
