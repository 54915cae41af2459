/*
 * Given to each newly created row; it passes the row's rating change on as a selection to the
 * owning list view's listener.
 */
package app.clan.ranking.ui;

import app.account.status.User;

public class RowRemovalListener implements HandRow.RowCallback {
    public final HandRowList.HandRowListView owner;


    public RowRemovalListener(HandRowList.HandRowListView owner) {

        this.owner = owner;
    }

    @Override
    public void onRatingChanged(User device) {
        HandRowList.HandRowListView.getListener(owner).onRatingSelected(device);
    }
}
