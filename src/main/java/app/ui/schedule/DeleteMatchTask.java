/*
 * Finishes the match delete requested by DeleteListener. On success it closes the progress dialog,
 * reports the match to the ban editor's listener and closes the editor state component. On failure
 * it closes the dialog and shows the error without touching item status.
 */
package app.ui.schedule;

import app.event.plan.Match;
import app.render.task.Action;
import app.ui.container.Component;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public class DeleteMatchTask extends Action.ThreadSafeAction {
    public final DeleteListener confirm;
    public final Dialogs.Progress progress;
    public final Match match;

    public DeleteMatchTask(DeleteListener confirm, Dialogs.Progress progress, Match match) {
        this.confirm = confirm;
        this.progress = progress;
        this.match = match;
    }

    public void handleDone() {
        ((ProgressDialog) progress).close();
        // The listener is reached through confirm.listener.owner, the ban editor view held by the
        // TemplateActionHandler.
        BanEditor.BanEditorView.getListener(confirm.listener.owner).onDelete(match);
        ((Component) BanEditor.BanEditorView.getState(confirm.listener.owner)).close();
    }

    public void handleError(Exception exception) {
        ((ProgressDialog) progress).close();
        Dialogs.showError(exception);
    }
}
