/*
 * Forwards a user chosen in the profile page's editor to the page's callback as a user change. The
 * callback is read at each selection and skipped when null.
 */
package app.clan.ui;

import app.account.status.User;

public class MandateChangeForwarder implements ProfilePage.EditorBase.EditorListener {
    public final ProfilePage page;

    public MandateChangeForwarder(ProfilePage page) {
        this.page = page;
    }

    @Override
    public void onSelect(User user) {
        if (ProfilePage.getCallback(page) != null) {
            ProfilePage.getCallback(page).onUserChanged(user);
        }
    }
}
