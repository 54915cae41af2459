package app.chat.session.actions;

import app.account.status.User;
import app.account.status.contact.ContactMode;
import app.login.CommunicationPanel;

/**
 * Opens a user's private messages with the account the contact mode names.
 */
public final class Contacts {

    private Contacts() {
    }

    public static void open(User user, ContactMode mode) {
        CommunicationPanel.showTarget(user, mode.contact);
    }
}
