/*
 * Adapts a Contact callback from BondService.fetchRequest into the ContactStatus callback of
 * BondSession.fetchBondStatus, passing null when the contact is null and forwarding errors
 * unchanged.
 */
package app.bond.session;

import app.account.contact.Contact;
import app.account.contact.ContactStatus;
import app.render.task.Callback;

public class StatusCallback extends Callback<Contact> {
    public final Callback<ContactStatus> callback;
    public final BondSession session;

    public StatusCallback(BondSession session, Callback<ContactStatus> callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Contact contact) {
        callback.onSuccess(contact != null ? contact.getStatus() : null);
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
