/*
 * Forwards selections from the list's view to the HandRowList's callback, and drops them when no
 * callback has been set.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class RatingListenerAdapter implements HandRowList.HandRowListPresenter.HandRowListListener {
    public final HandRowList owner;


    public RatingListenerAdapter(HandRowList owner) {

        this.owner = owner;
    }

    @Override
    public void onRatingSelected(User account) {
        if (HandRowList.getCallback(owner) != null) {
            HandRowList.getCallback(owner).onRatingSelected(account);
        }

    }
}
