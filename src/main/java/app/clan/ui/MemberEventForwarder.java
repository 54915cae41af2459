package app.clan.ui;

import app.account.status.User;
import app.crypto.identity.Role;

/**
 * Passes member events from the presenter's host on to the presenter's listener.
 */
public class MemberEventForwarder implements MandatesPresenter.MandatesPresenterBase.MandatesCallback {
    public final MandatesPresenter presenter;

    public MemberEventForwarder(MandatesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRoleChanged(User member, Role role, String title) {
        MandatesPresenter.getListener(presenter).onRoleChanged(member, role, title);
    }

    @Override
    public void onMember(User user) {
        MandatesPresenter.getListener(presenter).onMember(user);
    }
}
