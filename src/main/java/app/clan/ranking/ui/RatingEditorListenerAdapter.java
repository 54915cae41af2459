/*
 * Forwards edits from the editor's view to the RatingEditor's callback and does nothing when no
 * callback has been set; the callback is read again for the call itself.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.id.Level;

public class RatingEditorListenerAdapter implements RatingEditor.RatingEditorPresenter.RatingEditorListener {
    public final RatingEditor owner;


    public RatingEditorListenerAdapter(RatingEditor owner) {

        this.owner = owner;
    }

    @Override
    public void onRatingEdited(User account, Level info) {
        if (RatingEditor.getCallback(owner) != null) {
            RatingEditor.getCallback(owner).onRatingEdited(account, info);
        }

    }
}
