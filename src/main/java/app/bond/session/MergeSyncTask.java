/*
 * Merges the results of the paired fetches started by BondSession.addCallback into that session,
 * then completes every queued callback. Each fetched contact replaces the stored one with the same
 * pair or is appended, and one with ADDED_FRIEND status is removed from both request maps.
 * Requests go into the outgoing map when flagged, otherwise into incoming. It then advances
 * lastUpdate, empties pendingCallbacks under the session lock and notifies the callbacks outside
 * it.
 */
package app.bond.session;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.account.contact.Contact;
import app.account.contact.ContactStatus;
import app.account.contact.Status;
import app.id.Box;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;

import java.util.List;

public class MergeSyncTask extends Action.ThreadSafeAction {
    public final Loader2.ResultHolder<IdList<Status, Status.StatusKey>> friendsResult;
    public final BondSession session;
    public final Loader2.ResultHolder<IdList<Contact, Contact.ContactKey>> entriesResult;

    public MergeSyncTask(BondSession session, Loader2.ResultHolder<IdList<Contact, Contact.ContactKey>> entriesResult, Loader2.ResultHolder<IdList<Status, Status.StatusKey>> friendsResult) {
        this.session = session;
        this.entriesResult = entriesResult;
        this.friendsResult = friendsResult;
    }

    public void handleDone() {
        // For each fetched contact the inner scan compares pairs with every stored entry, so 64
        // fetched against 128 stored means up to 8192 comparisons.
        for (int item = 0; (long) item < entriesResult.value.size(); item++) {
            Contact displayedContact = entriesResult.value.get((long) item);
            Box.ComparableBox contact_id = displayedContact.getPair();
            boolean match = false;
            for (int i = 0; i < session.getEntries().size(); i++) {
                if (contact_id.equals(session.getEntries().get(i).getPair())) {
                    match = true;
                    // Replaced in place, so existing positions seen through getEntry stay the
                    // same.
                    session.getEntries().set(i, displayedContact);
                    if (displayedContact.getStatus() == ContactStatus.ADDED_FRIEND) {
                        session.getIncomingRequests().remove(displayedContact.getPair());
                        session.getOutgoingRequests().remove(displayedContact.getPair());
                    }
                    break;
                }
            }

            if (!match) {
                session.getEntries().add(displayedContact);
                if (displayedContact.getStatus() == ContactStatus.ADDED_FRIEND) {
                    session.getIncomingRequests().remove(displayedContact.getPair());
                    session.getOutgoingRequests().remove(displayedContact.getPair());
                }
            }
        }

        for (int item = 0; (long) item < friendsResult.value.size(); item++) {
            Status requestData = friendsResult.value.get((long) item);
            User requester = requestData.getPair();
            // put overwrites any earlier request from the same user; a user is never removed from
            // the opposite map here.
            if (requestData.isFlag()) {
                session.getOutgoingRequests().put(requester, requestData);
            } else {
                session.getIncomingRequests().put(requester, requestData);
            }
        }

        // The three scans below keep the latest timestamp seen across entries and both request
        // maps, since a later value replaces any earlier stored one.
        boolean updated = false;

        for (int i = 0; i < session.getEntries().size(); i++) {
            DateFormatter dt = session.getEntries().get(i).getAvatar();
            // A null lastUpdate accepts the first timestamp; dt must not be null, or isAfter
            // throws NullPointerException.
            if (session.getLastUpdate() == null || dt.isAfter(session.getLastUpdate())) {
                session.setLastUpdate(dt);
                updated = true;
            }
        }
        for (int i = 0; i < session.getIncomingRequests().size(); i++) {
            DateFormatter dt = session.getIncomingRequests().valueAt(i).getAvatar();
            if (session.getLastUpdate() == null || dt.isAfter(session.getLastUpdate())) {
                session.setLastUpdate(dt);
                updated = true;
            }
        }
        for (int i = 0; i < session.getOutgoingRequests().size(); i++) {
            DateFormatter dt = session.getOutgoingRequests().valueAt(i).getAvatar();
            if (session.getLastUpdate() == null || dt.isAfter(session.getLastUpdate())) {
                session.setLastUpdate(dt);
                updated = true;
            }
        }

        // move the stored update time back by one minute
        if (updated && session.getLastUpdate() != null) {
            // Example: latest timestamp T becomes T - 60000, so the next fetch's cutoff covers
            // that minute again. A later merge that still sees T resets it to T and shifts back to
            // the same T - 60000; with no timestamp newer than the stored value, nothing changes.
            session.setLastUpdate(new DateFormatter(session.getLastUpdate().getTime() - 60000L));
        }

        List<Action> callbacks;
        // The queue is taken and nulled under the lock so a concurrent addCallback starts a new
        // fetch instead of appending to a list already being run; the callbacks themselves run
        // outside the lock.
        synchronized (session.getLock()) {
            callbacks = session.getPendingCallbacks();
            session.setPendingCallbacks(null);
            session.setLastFetchTime(DateFormatter.now());
            session.setForceRefresh(false);
        }

        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                Action l = callbacks.get(i);
                l.onDone();
            }
        }
    }

    /**
     * Same queue handling as handleDone, but nothing is merged and forceRefresh is set, so
     * refreshIfStale waits 60000 ms longer before trying again.
     */
    public void handleError(Exception e) {
        List<Action> callbacks;
        synchronized (session.getLock()) {
            callbacks = session.getPendingCallbacks();
            session.setPendingCallbacks(null);
            session.setLastFetchTime(DateFormatter.now());
            session.setForceRefresh(true);
        }

        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                Action l = callbacks.get(i);
                l.onError(e);
            }
        }
    }
}
