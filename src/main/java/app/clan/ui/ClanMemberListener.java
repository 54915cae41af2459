package app.clan.ui;

import app.account.status.User;

/**
 * Passes a user picked on the mandate's profile badge to the presenter's callback as a member.
 */
public class ClanMemberListener implements ClanProfilePresenter.ClanEventListener {
    public final MandatesPresenter.MandatesPresenterImpl presenter;

    public ClanMemberListener(MandatesPresenter.MandatesPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserSelected(User user) {
        MandatesPresenter.MandatesPresenterImpl.getCallback(presenter).onMember(user);
    }
}
