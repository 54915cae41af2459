package app.game.launch;

import app.client.core.feature.account.admin.ui.ClanMemberEditor;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the clan member editor panel in the given form context.
 */
public class ShopStageFactory extends ClanMemberEditor.EditorType {
    public final ScreenPresenter owner;

    public ShopStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new ClanMemberEditor.EditorPanel(context);
    }
}
