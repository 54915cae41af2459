package app.chat.model.status;

import app.account.status.User;
import app.chat.store.Record;

/**
 * The chat store's status of one contact: the time of the contact's latest message and whether it
 * is still unseen.
 */
public class ContactStatus extends Record<User> {

    public ContactStatus(User contact) {
        super(contact);
    }
}
