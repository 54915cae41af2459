/*
 * Background-task callbacks that close a progress dialog when the work ends, and on failure also
 * show the error.
 */
package app.ui.dialog2;

import app.render.task.Action;
import app.ui.layouts.Dialogs;

public class ErrorReportingTask extends Action.ThreadSafeAction {

    public final FileSaveResultHandler owner;
    public final Dialogs.Progress worker;

    public ErrorReportingTask(FileSaveResultHandler owner, Dialogs.Progress worker) {
        this.owner = owner;
        this.worker = worker;
    }

    @Override
    public void handleDone() {
        // The success path only closes the progress dialog.
        worker.close();
    }

    @Override
    public void handleError(Exception error) {
        // The progress dialog is closed before the error dialog opens, so the two are never on
        // screen together.
        worker.close();
        Dialogs.showError(error);
    }
}
