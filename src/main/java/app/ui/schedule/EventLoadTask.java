/*
 * Receives the result of a MatchId request. On success it closes the progress dialog, builds a new
 * Match for that id and the current user, and opens BanEditor with it. The callback, context,
 * games and rooms given to the constructor are handed to BanEditor.open unchanged. On error it
 * closes the dialog and shows the error, and no editor opens.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.cache.entry.RoomData;
import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Marker;
import app.betting.offer.OfferBundle;
import app.betting.offer.Requirements;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.id.Level;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public final class EventLoadTask extends Callback.Adapter<Match.MatchId> {
    public final Dialogs.Progress progress;
    public final GameContext context;
    public final BanEditor.Callback callback;
    /**
     * Passed straight through to BanEditor.open; this class never reads or changes the array
     * contents.
     */
    public final SavedGame[] games;
    public final RoomData[] rooms;

    public EventLoadTask(Dialogs.Progress progress, GameContext context, BanEditor.Callback callback, SavedGame[] games,
                         RoomData[] rooms) {
        this.progress = progress;
        this.context = context;
        this.callback = callback;
        this.games = games;
        this.rooms = rooms;
    }

    @Override
    public void onSuccess(Match.MatchId data) {
        ((ProgressDialog) progress).close();
        // The new match takes its owner from the pool's user id. Its offer bundle is built from
        // freshly created requirements, award set, betting config and marker, and it starts at
        // Level.ZERO. The other arguments are null or 0.
        Match match = Match.create(data, context.getNetwork().getPool().getUserId(), null, null,
                null, 0, null, null, OfferBundle.create(Requirements.create(), AwardSet.create(true),
                        BettingConfig.create(), Marker.create()), true, Level.ZERO, null, null);
        // The editor opens only after the progress dialog is closed.
        BanEditor.open(callback, context, games, rooms, match);
    }

    public void onError(Exception exception) {
        ((ProgressDialog) progress).close();
        Dialogs.showError(exception);
    }
}
