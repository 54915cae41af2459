/*
 * Button task that rejects one pending submission. It holds the submissions content, cache, id
 * list and item to reject.
 */
package app.ui.translation;

import app.cache.task.DocumentCache;
import app.id.IdList;
import app.phone.util.PhoneNumberFacade;
import app.pending.PendingHolder;
import app.ui.menu2.Button;
import app.ui.layouts.Dialogs;

public class RejectItemTask extends Button.Task {
    public final ManageSubmissions.SubmissionsContent callbacks;
    public final DocumentCache repository;
    public final IdList account;
    public final PendingHolder item;

    public RejectItemTask(
            ManageSubmissions.SubmissionsContent callbacks,
            DocumentCache repository,
            IdList account,
            PendingHolder item) {

        this.callbacks = callbacks;
        this.repository = repository;
        this.account = account;
        this.item = item;
    }

    @Override
    public void onClick() {
        // The progress label is the string passed through PhoneNumberFacade.normalize with an
        // ellipsis appended. It stays open until RejectCallback dismisses it.
        Dialogs.Progress dialog =
                Dialogs.show(PhoneNumberFacade.normalize("rejecting[i18n]: rejecting") + "...");

        // The deletion reports back through RejectCallback, which receives this task so it can
        // read the fields it needs for repopulating.
        repository.deleteEntries(
                new RejectCallback(this, dialog),
                item);
    }
}
