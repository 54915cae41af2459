/*
 * Callback for a Trip load that starts a second request: on success it asks the auth manager for
 * the ranking of the stored level and user and passes the Trip on to a LoadCallback.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.context.GameContext;
import app.render.task.Callback.Base;
import app.id.Level;
import app.rating.model.Trip;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.layouts.Dialogs;

public final class FetchTask extends Base<Trip> {
    public final GameContext component;
    public final Dialogs.Progress bus;
    public final Level query;
    public final User tracker;

    public FetchTask(GameContext component, Dialogs.Progress bus, Level query, User tracker) {
        this.component = component;
        this.bus = bus;
        this.query = query;
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Trip trip) {
        this.component.getNetwork().getAuthManager().loadRanking(new LoadCallback(this, trip), this.query, this.tracker);
    }

    public void onError(Exception e) {
        ((ProgressDialog) this.bus).close();
        Dialogs.showError(e);
    }
}
