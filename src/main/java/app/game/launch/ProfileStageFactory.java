package app.game.launch;

import app.login.ChatSkin;
import app.login.MainPresenter;
import app.login.TabSkin;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the tabbed chat presenter from the menu's chat sheets (gfx_comm_chat.png and
 * gfx_comm_chat_tabbed.png).
 */
public class ProfileStageFactory extends MainPresenter.TypedPanel {
    public final ScreenPresenter owner;
    public final MenuAssets store;

    public ProfileStageFactory(ScreenPresenter owner, MenuAssets store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new MainPresenter.PresenterImpl(context, GameLauncher.getGameContext(),
                new ChatSkin(store.getTexture22()), new TabSkin(store.getTexture23()));
    }
}
