/*
 * Receives the outcome of joining a matched pool entry: success hands the entry, location and
 * match id to the pool presenter's listener, and failure shows an error and schedules a reconnect.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.game.session.MatchSession;
import app.id.Pair;
import app.logging.Logs;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerBase;
import app.ui.schedule.PoolMatchmakingPresenter.PoolPresenterImpl;
import app.ui.state.Visibility;

public class GameDataCallback extends Callback.Base<MatchSession> {
    public final GameSearchTask owner;
    public final Pair pair;

    public GameDataCallback(GameSearchTask owner, Pair pair) {
        super();
        this.owner = owner;
        this.pair = pair;
    }

    public void onError(Exception exception) {
        // The waiting and connecting panels are hidden so that only the error label shows.
        Logs.error("Error obtaining game data.", exception);
        ((ContainerBase) PoolPresenterImpl.getWaitingPanel(owner.presenter)).setVisibility(Visibility.HIDDEN);
        ((ContainerBase) PoolPresenterImpl.getConnectingPanel(owner.presenter)).setVisibility(Visibility.HIDDEN);
        PoolPresenterImpl.getErrorLabel(owner.presenter).setText(
            PhoneNumberFacade.normalize("ErrorConnectingToTheGameETC[i18n]: Error connecting to the game.")
        );
        ((BaseWidget) PoolPresenterImpl.getErrorLabel(owner.presenter)).setVisibility(Visibility.VISIBLE);
        // After 10000 ms the reconnect task clears the connecting flag and builds a new pool, so
        // the search starts over.
        AppContext.getInstance().schedule(new ReconnectTask(this, 10000L));
    }

    @Override
    public void onSuccess(MatchSession result) {
        // The pair holds the entry first and the location second, as GameSearchTask builds it.
        PoolPresenterImpl.getListener(owner.presenter).onResult(
            (EntryWrapper) pair.getFirst(), (Location) pair.getSecond(), result.getMatch().id()
        );
    }
}
