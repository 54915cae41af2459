/*
 * Passes a user selected in a clan profile view to the team list presenter's callback as an added
 * item; the callback is read at each selection.
 */
package app.clan.ui;

import app.account.status.User;

public class MandateSelectionListener implements ClanProfilePresenter.ClanEventListener {
    public final TeamListPresenter.TeamListPresenterImpl presenter;

    public MandateSelectionListener(TeamListPresenter.TeamListPresenterImpl presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onUserSelected(User member) {
        TeamListPresenter.TeamListPresenterImpl.getCallback(presenter).onItemAdded(member);
    }

}
