/*
 * Finishes the ranking load that FetchTask starts: it closes the progress dialog, then draws a
 * LoadingScreen on the cached panel from the Trip, the itinerary snapshot and the level's label.
 */
package app.clan.ranking.ui;

import app.render.task.Callback.Base;
import app.rating.model.Journey;
import app.rating.model.Snapshot;
import app.rating.model.Trip;
import app.ui.container.ContainerView;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;

public class LoadCallback extends Base<Journey> {
    public final FetchTask task;
    public final Trip context;

    public LoadCallback(FetchTask task, Trip trip) {
        this.task = task;
        this.context = trip;
    }

    @Override
    public void onSuccess(Journey result) {
        this.task.bus.close();
        // A null result or a missing itinerary falls back to an empty Snapshot, so the screen is
        // still drawn.
        Snapshot profile = result != null ? result.getItinerary() : null;
        if (profile == null) {
            profile = Snapshot.create();
        }
        String name = this.task.component.getDownloadQueue().getState().labelOf(this.task.query);
        // A null Trip from the first step is rebuilt from the queried level and user.
        Trip context = this.context != null ? this.context : Trip.create(this.task.query, this.task.tracker);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(new LoadingScreen(context, profile, name));
    }

    @Override
    public void onError(Exception e) {
        this.task.bus.close();
        Dialogs.showError(e);
    }
}
