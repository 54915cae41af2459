/*
 * Button task that rejects, in one request, every pending submission in a list that matches a
 * given account and key. It filters the list on click, opens a progress dialog and passes the
 * matches to the cache's deleteEntries. MultiRejectCallback then dismisses the dialog and
 * refreshes the submissions view from this task's fields.
 */
package app.ui.translation;

import app.account.status.User;
import app.cache.Equality;
import app.cache.task.DocumentCache;
import app.id.IdList;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.pending.PendingHolder;
import app.ui.menu2.Button;
import app.ui.layouts.Dialogs;

import java.util.ArrayList;
import java.util.List;

public class RejectMatchingTask extends Button.Task {
    public final ManageSubmissions.SubmissionsContent callbacks;
    public final List items;
    public final User account;
    public final AppLocale key;
    public final DocumentCache repository;
    public final IdList session;

    public RejectMatchingTask(
            ManageSubmissions.SubmissionsContent callbacks,
            List items,
            User account,
            AppLocale key,
            DocumentCache repository,
            IdList session) {

        this.callbacks = callbacks;
        this.items = items;
        this.account = account;
        this.key = key;
        this.repository = repository;
        this.session = session;
    }

    @Override
    public void onClick() {
        // Sized to the full list, since at most every item can match.
        List matches = new ArrayList(items.size());

        for (int i = 0; i < items.size(); i++) {
            // Each element must be a PendingHolder, or the cast throws ClassCastException.
            PendingHolder holder =
                    (PendingHolder) items.get(i);

            // Both conditions must hold. key is the receiver of equals, so it must be non-null,
            // while Equality.equal handles the account comparison. For example, 5 items of which 2
            // match both fields yield a 2-element array.
            if (Equality.equal(account, holder.getFallbackLocale())
                    && key.equals(holder.getKeySource())) {
                matches.add(holder);
            }
        }

        Dialogs.Progress dialog =
                Dialogs.show(PhoneNumberFacade.normalize("rejecting[i18n]: rejecting") + "...");

        // The call is made even when nothing matched, in which case an empty array is passed.
        repository.deleteEntries(
                new MultiRejectCallback(this, dialog),
                (PendingHolder[]) matches.toArray(
                        new PendingHolder[matches.size()]));
    }
}
