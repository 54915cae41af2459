package app.account.status.contact;

import app.accessrules.AccessRules;
import app.account.status.User;

/**
 * Whom a user contacts: MODERATORS is the crew account that reports and the "contact the
 * moderators" mail link go to (AccessRules.CREW_REMINDER).
 */
public enum ContactMode {
    MODERATORS(AccessRules.CREW_REMINDER);

    public final User contact;

    ContactMode(User contact) {
        this.contact = contact;
    }
}
