/*
 * Holds one user's cached bond state: the contact entries list, incoming and outgoing request maps
 * keyed by user, and the lastUpdate timestamp used as a fetch cutoff. addCallback queues
 * completion actions and, when none are queued, starts paired entry and request fetches whose
 * results MergeSyncTask merges before emptying the queue; refreshIfStale starts the same path
 * based on elapsed time. The lock guards pendingCallbacks, lastFetchTime and forceRefresh, which
 * the merge and error paths also change. Removal methods send a backend call and leave the local
 * edits to UnbondTask and RemoveFriendTask.
 */
package app.bond.session;

import app.account.status.User;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.account.contact.Contact;
import app.account.contact.ContactStatus;
import app.account.contact.Status;
import app.id.Box;
import app.id.IdList;
import app.loader2.Loader2;
import app.network.managers.DelegatingSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.render.task.RenderThreadGuard;

import java.util.ArrayList;
import java.util.List;

public class BondSession extends DelegatingSource {
    /**
     * Milliseconds from DateFormatter.now(); starting at Long.MIN_VALUE makes the first
     * refreshIfStale check treat the session as stale.
     */
    public long lastFetchTime;
    /**
     * Stays null until MergeSyncTask records a timestamp; passed as the cutoff to both fetches in
     * addCallback.
     */
    public DateFormatter lastUpdate = null;
    public final User userKey;
    public final List<Contact> entries = new ArrayList<>(128);
    public final StringMap<User, Status> incomingRequests = new StringMap(128);
    public final StringMap<User, Status> outgoingRequests = new StringMap(128);
    /**
     * Set true by MergeSyncTask.handleError and false on success; while true, refreshIfStale waits
     * an extra 60000 ms.
     */
    public boolean forceRefresh;
    /**
     * A non-null list marks a fetch in flight; MergeSyncTask swaps it back to null under lock on
     * both success and error.
     */
    public List<Action> pendingCallbacks;
    public final Object lock = new Object();

    public BondSession(BondService service, User userKey) {
        super(service);
        this.userKey = userKey;

        lastFetchTime = Long.MIN_VALUE;
        forceRefresh = false;
    }

    public List<Contact> getEntries() {
        return entries;
    }

    public StringMap<User, Status> getIncomingRequests() {
        return incomingRequests;
    }

    public StringMap<User, Status> getOutgoingRequests() {
        return outgoingRequests;
    }

    public DateFormatter getLastUpdate() {
        return lastUpdate;
    }

    public Object getLock() {
        return lock;
    }

    public List<Action> getPendingCallbacks() {
        return pendingCallbacks;
    }

    public void setLastUpdate(DateFormatter lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPendingCallbacks(List<Action> pendingCallbacks) {
        this.pendingCallbacks = pendingCallbacks;
    }

    public void setLastFetchTime(long lastFetchTime) {
        this.lastFetchTime = lastFetchTime;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public BondService getSource() {
        return (BondService) super.getSource();
    }

    public long getEntryCount() {
        RenderThreadGuard.check();
        return entries.size();
    }

    /**
     * One-shot fetch of the first 64 entries with no cutoff and force false; the callback gets the
     * raw result and nothing is merged into entries.
     */
    public void loadEntries(Callback<IdList<Contact, Contact.ContactKey>> callback) {
        RenderThreadGuard.check();
        long offset = 0L;
        int count = 64;
        getSource().fetchEntries(callback, offset, count, userKey, null, false);
    }

    public Contact getEntry(long i) {
        RenderThreadGuard.check();
        // The long index is narrowed to int; an index outside the list makes ArrayList throw
        // IndexOutOfBoundsException.
        return entries.get((int) i);
    }

    public void addCallback(Action callback) {
        RenderThreadGuard.check();
        boolean shouldSendRequest;
        // Deciding and storing under the lock means only the caller that finds the list null
        // starts a fetch; later callers just append and are run by that same merge.
        synchronized (lock) {
            shouldSendRequest = false;
            List<Action> callbacks = pendingCallbacks;
            if (callbacks == null) {
                callbacks = new ArrayList<>(2);
                shouldSendRequest = true;
            }

            callbacks.add(callback);
            pendingCallbacks = callbacks;
        }

        // only the first pending callback starts a new fetch
        if (shouldSendRequest) {
            Loader2.ResultHolder entriesHolder = new Loader2.ResultHolder();
            Loader2.ResultHolder requestsHolder = new Loader2.ResultHolder();
            Loader2.RootLoader root = Loader2.RootLoader.createRoot();

            // Both fetches come from one root and use the same 0..64 window and lastUpdate cutoff;
            // unlike loadEntries, the entry fetch passes force true.
            getSource().fetchEntries(root.toValueFuture(entriesHolder), 0L, 64L, userKey, lastUpdate, true);
            getSource().fetchEntriesPage(root.toValueFuture(requestsHolder), 0L, 64L, userKey, lastUpdate);
            // MergeSyncTask receives both holders and empties pendingCallbacks on success or
            // error, so the next addCallback can start another fetch.
            root.attachCallDone(new MergeSyncTask(this, entriesHolder, requestsHolder));
        }
    }

    public void fetchBondStatus(Callback<ContactStatus> callback, User user) {
        RenderThreadGuard.check();
        Contact entry = null;
        // The scan has no break, so when several entries match the last one is used; with no match
        // the status is fetched from the server through StatusCallback.
        for (int i = 0; i < entries.size(); i++) {
            Box.ComparableBox k = entries.get(i).getPair();
            if (k.equals(user)) {
                entry = entries.get(i);
            }
        }

        if (entry != null) {
            callback.onSuccess(entry.getStatus());
        } else {
            getSource().fetchRequest(new StatusCallback(this, callback), userKey, user);
        }
    }

    public void refreshIfStale(boolean longInterval) {
        RenderThreadGuard.check();

        boolean requestIfNeeded = false;
        synchronized (lock) {
            // A fetch is already in flight, so its merge will refresh the data anyway.
            if (pendingCallbacks != null) {
                return;
            }

            long now = DateFormatter.now();
            // Example: longInterval false and forceRefresh true give 30000 + 60000, so a fetch
            // starts only once the last one finished more than 90000 ms ago.
            long timeout = longInterval ? 300000 : 30000;
            long forceRefresh = this.forceRefresh ? 60000 : 0;

            if (lastFetchTime < now - timeout - forceRefresh) {
                requestIfNeeded = getSource().isReady();
            }
        }

        if (requestIfNeeded) {
            // Action.EMPTY only serves to start the fetch; there is nothing to notify.
            addCallback(Action.EMPTY);
        }
    }

    public void removeBond(Action callback, User userKey, boolean localOnly) {
        RenderThreadGuard.check();
        UnbondTask task = new UnbondTask(this, localOnly, userKey, callback);

        // The parameter userKey shadows the field: the field is the owner, the parameter the other
        // user. localOnly goes to the backend as its force flag and also tells UnbondTask whether
        // to drop the local entry.
        getSource().addFriendAsync(task, this.userKey, userKey, localOnly);
    }

    public void cancelRequest(Action callback, User userKey) {
        RenderThreadGuard.check();
        RemoveFriendTask task = new RemoveFriendTask(this, userKey, callback);
        getSource().sendRequest(task, this.userKey, userKey);
    }
}
