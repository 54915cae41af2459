package app.cache.report;

import app.clock.timing.SpeedRule.Speed;
import app.game.context.GameContext;
import app.lair.room.RoomGateway;
import app.lobby.roomstate.GameJoinEvents.JoinStatus;
import app.ui.layouts.LayoutFactory;

/**
 * The row list of a presenter's joinable games (the list under the filter bar): a vertical group
 * that keeps the settings the rows were loaded with.
 */
public class GameWatcher extends LayoutFactory.VerticalStack {

    public final LobbyGameListView.GameListPresenter presenter;
    public final Speed min;
    public final GameContext context;
    public final RoomGateway gateway;
    public final JoinStatus filterMode;
    public final Speed max;
    public final boolean continuous;
    public final boolean allowStale;

    public GameWatcher(LobbyGameListView.GameListPresenter presenter, int capacity, Speed min, GameContext context,
            RoomGateway gateway, JoinStatus filterMode, Speed max, boolean continuous, boolean allowStale) {
        super(capacity);
        this.presenter = presenter;
        this.min = min;
        this.context = context;
        this.gateway = gateway;
        this.filterMode = filterMode;
        this.max = max;
        this.continuous = continuous;
        this.allowStale = allowStale;
    }
}
