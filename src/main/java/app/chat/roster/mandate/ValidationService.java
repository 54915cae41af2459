/*
 * Paged Contact rows keyed by User, plus validate, which reports a Boolean for one Email through
 * its callback.
 */
package app.chat.roster.mandate;

import app.person.contact.Email;
import app.cache.loader.callback.PageRequests;
import app.account.status.Contact;
import app.account.status.User;
import app.render.task.Callback;

public interface ValidationService extends PageRequests<Contact, User, Object> {

    void validate(Callback<Boolean> callback, Email contact);
}
