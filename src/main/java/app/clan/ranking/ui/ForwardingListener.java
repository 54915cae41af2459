/*
 * Adapts a clan event listener to a row listener, so a user picked in the clan profile reaches the
 * row as a rating selection.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.clan.ui.ClanProfilePresenter.ClanEventListener;
import app.clan.ranking.ui.HandRow.HandRowContent;
import app.clan.ranking.ui.HandRow.HandRowPresenter.RowListener;

public class ForwardingListener implements ClanEventListener {
    public final HandRowContent source;
    public final RowListener callback;

    public ForwardingListener(HandRowContent handRowContent, RowListener rowListener) {
        this.source = handRowContent;
        this.callback = rowListener;
    }

    @Override
    public void onUserSelected(User user) {
        // The user is passed on unchanged, with no check or filtering.
        this.callback.onRatingSelected(user);
    }
}
