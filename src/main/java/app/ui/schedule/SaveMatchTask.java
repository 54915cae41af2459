/*
 * First stage of a match save in the ban editor. A true result sends the match to the pool's
 * fetchPage, and false sends it to insertPage. Both calls continue in a SaveMatchDoneTask. Errors
 * at this stage close the progress dialog, show the error and reset item 0 to LOADING.
 */
package app.ui.schedule;

import app.event.plan.Match;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.ScreenState;

public class SaveMatchTask extends Callback.Adapter<Boolean> {
    public final TemplateActionHandler listener;
    public final Dialogs.Progress progress;
    public final Match match;

    public SaveMatchTask(TemplateActionHandler listener, Dialogs.Progress progress, Match match) {
        this.listener = listener;
        this.progress = progress;
        this.match = match;
    }

    /**
     * The progress dialog is left open here because SaveMatchDoneTask closes it when the pool call
     * finishes.
     */
    public void onSuccess(Boolean data) {
        SaveMatchDoneTask done = new SaveMatchDoneTask(this);
        // The Boolean is unboxed, so a null result throws NullPointerException.
        if (data) {
            BanEditor.BanEditorView.getServer(listener.owner).getNetwork().getPool().fetchPage(done,
                    match);
        } else {
            BanEditor.BanEditorView.getServer(listener.owner).getNetwork().getPool().insertPage(done, match);
        }
    }

    public void onError(Exception exception) {
        ((ProgressDialog) progress).close();
        Dialogs.showError(exception);
        BanEditor.BanEditorView.getState(listener.owner).setItemStatus(0, ScreenState.LOADING);
    }
}
