/*
 * Completion callback for a room request that first closes the progress dialog, then either opens
 * the event editor or shows the error. On success it builds a fresh event plan for the returned
 * room and hands it, with the stored packs, room data and achievements, to the editor creator.
 */
package app.ui.schedule;

import app.account.status.User;
import app.achievements.Achievement;
import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Marker;
import app.betting.offer.OfferBundle;
import app.betting.offer.Requirements;
import app.cache.entry.RoomData;
import app.clock.sync.cron.CronExpression;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.event.plan.SavedGame;
import app.id.Labels;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.game.context.GameContext;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public final class MapLoadTask extends Callback.Base<RoomId> {
    public final Dialogs.Progress host;
    public final GameContext cache;
    public final EventEditorCreator.EventEditorView callback;
    public final SavedGame[] packs;
    public final RoomData[] layers;
    public final Achievement[] icons;

    public MapLoadTask(final Dialogs.Progress resettable, final GameContext game, final EventEditorCreator.EventEditorView view, final SavedGame[] packDigests, final RoomData[] patches, final Achievement[] groups) {
        this.host = resettable;
        this.cache = game;
        this.callback = view;
        this.packs = packDigests;
        this.layers = patches;
        this.icons = groups;
    }
    
    /**
     * The plan is owned by the session's current user and gets default offers built from new
     * requirements, awards, config and marker.
     */
    @Override
    public void onSuccess(final RoomId roomId) {
        ((ProgressDialog)this.host).close();
        // The cast requires the session's base manager to be a CachingSource, or a
        // ClassCastException stops the editor from opening.
        final User user = ((CachingSource)this.cache.getSession().getBaseManager()).getUser();
        final OfferBundle offers = OfferBundle.create(Requirements.create(), AwardSet.create(true), BettingConfig.create(), Marker.create());
        final Labels typeNames = EventPlan.EVENT_TYPE_NAMES;
        // The type level is the last one in EVENT_TYPE_NAMES: with a count of 4, levelAt(3) is
        // used.
        final EventPlan plan = EventPlan.create(roomId, user, null, null, null, 0, null, null, offers, false, typeNames.levelAt(typeNames.count() - 1), null, null, CronExpression.create(), 3600000L);
        EventEditorCreator.createEventEditor(this.callback, this.cache, this.packs, this.layers, this.icons, plan);
    }
    
    /**
     * The dialog is closed on both paths, so no progress indicator stays open once the request
     * ends.
     */
    public void onError(final Exception ex) {
        ((ProgressDialog)this.host).close();
        Dialogs.showError(ex);
    }
}
