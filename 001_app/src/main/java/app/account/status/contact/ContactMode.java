package app.account.status.contact;

import app.accessrules.AccessRules;
import app.account.status.User;

/**
 * Whom a user contacts: MODERATORS is the crew account that answers as the admin guide.
 */
public enum ContactMode {
    MODERATORS(AccessRules.ADMIN_GUIDE);

    public final User contact;

    ContactMode(User contact) {
        this.contact = contact;
    }
}
