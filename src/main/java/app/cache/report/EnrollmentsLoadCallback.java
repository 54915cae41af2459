/*
 * Continues the checkpoint fetch started by EnrollmentsView. On success it collects each
 * checkpoint's meta and requests them all in one batch from the room client's session; on failure
 * it replaces the view's list with an error label and logs the exception.
 */
package app.cache.report;

import app.game.model.Checkpoint;
import app.game.session.GameSession;
import app.id.IdList;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.menu2.LabelText;

public class EnrollmentsLoadCallback extends Callback.Base<IdList<Checkpoint, Checkpoint.CheckpointKey>> {
    public final GameSession session;
    public final EnrollmentsScreen.EnrollmentsView owner;

    public EnrollmentsLoadCallback(EnrollmentsScreen.EnrollmentsView owner, GameSession session) {
        this.owner = owner;
        this.session = session;
    }

    public void onSuccess(IdList<Checkpoint, Checkpoint.CheckpointKey> leaderboard) {
        // Sized to the checkpoint count and filled in list order, so meta entry i belongs to
        // checkpoint i; an empty result still issues an empty batch.
        IdList.ObjectListCopy meta = new IdList.ObjectListCopy(leaderboard.size());
        for(int i = 0; i < leaderboard.size(); i ++) {
            meta.add(leaderboard.get(i).getMeta());
        }
        session.getRoomClient().getSession().fetchBatch(new EnrollmentListLoader(this, leaderboard), meta);
    }

    public void onError(Exception exception) {
        // Clearing first drops whatever the view added when the fetch began, leaving only the
        // error label.
        EnrollmentsScreen.EnrollmentsView.getList(owner).removeAllChildren();
        EnrollmentsScreen.EnrollmentsView.getList(owner).appendChild(new LabelText(
                owner.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ErrorLoadingEnrollmentsETC[i18n]: Error loading enrollments.")));
        Logs.error("Error loading enrollments.", exception);
    }
}
