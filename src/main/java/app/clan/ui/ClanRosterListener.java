package app.clan.ui;

import app.account.status.User;

/**
 * Passes the list's item events on to the presenter's item listener, when one is set.
 */
public class ClanRosterListener implements TeamListPresenter.TeamListComponent.ItemCallback {
    public final TeamListPresenter presenter;

    public ClanRosterListener(final TeamListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemAdded(final User entry) {
        if (TeamListPresenter.getSource(presenter) != null) {
            TeamListPresenter.getSource(presenter).onItemAdded(entry);
        }
    }

    @Override
    public void onItemRemoved(final User entry) {
        if (TeamListPresenter.getSource(presenter) != null) {
            TeamListPresenter.getSource(presenter).onItemRemoved(entry);
        }
    }
}
