/*
 * Second stage of a match save, started by SaveMatchTask once the pool call completes. On success
 * it closes the progress dialog, reports the match through onApply and closes the ban editor state
 * component. On failure it closes the dialog, shows the error and resets item 0 to LOADING.
 */
package app.ui.schedule;

import app.render.task.Action;
import app.ui.container.Component;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.ScreenState;

public class SaveMatchDoneTask extends Action.ThreadSafeAction {
    /**
     * Holds the first-stage task and reads its progress dialog, match and listener from it instead
     * of keeping copies.
     */
    public final SaveMatchTask task;

    public SaveMatchDoneTask(SaveMatchTask task) {
        this.task = task;
    }

    public void handleDone() {
        ((ProgressDialog) task.progress).close();
        BanEditor.BanEditorView.getListener(task.listener.owner).onApply(task.match);
        ((Component) BanEditor.BanEditorView.getState(task.listener.owner)).close();
    }

    public void handleError(Exception exception) {
        ((ProgressDialog) task.progress).close();
        Dialogs.showError(exception);
        // Same reset as SaveMatchTask.onError, so a failure in either stage leaves the editor in
        // the same state.
        BanEditor.BanEditorView.getState(task.listener.owner).setItemStatus(0, ScreenState.LOADING);
    }
}
