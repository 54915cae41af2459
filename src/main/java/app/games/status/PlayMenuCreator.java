package app.games.status;

import app.game.launch.MenuAssets;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Creates the panel for a PlayMenuType and keeps a reference to the type that created it.
 */
public class PlayMenuCreator extends PlayMenu.PlayMenuTypeBase {
    public final PlayMenuType menuType;

    public PlayMenuCreator(PlayMenuType playMenuType) {
        super();
        this.menuType = playMenuType;
    }

    @Override
    public PlayMenu.PlayMenuComponent create(FormContext context) {
        // Drawn from the loaded menu assets' play sheet (gfx_play.png), as PlayMenuFactory does.
        return new PlayMenu.PlayMenuPanel(context, new ConnectionHolder(MenuAssets.Holder.get().getTexture33()));
    }
}
