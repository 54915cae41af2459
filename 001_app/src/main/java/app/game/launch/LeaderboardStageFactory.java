package app.game.launch;

import app.cache.report.LobbyGameListView;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Builds the lobby's game list presenter in the given form context.
 */
public class LeaderboardStageFactory extends LobbyGameListView.ViewTypeHolder {
    public final ScreenPresenter owner;

    public LeaderboardStageFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
        return new LobbyGameListView.GameListPresenter(context);
    }
}
